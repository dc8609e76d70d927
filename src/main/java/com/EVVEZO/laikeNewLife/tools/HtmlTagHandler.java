package com.EVVEZO.laikeNewLife.tools;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Tag handler for a custom tag (its name given as label) that sets the size and colour of its
 * text, which Html's own &lt;font&gt; cannot size: &lt;label size="18sp" color="#FC345F"&gt;
 * 12.8&lt;/label&gt;. Sizes are in sp, dp or px (a bare number is px); the colour is any
 * Color.parseColor value. Html hands handlers no attributes, so they are read from its parser
 * (TagSoup's current element).
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String mLabel;
    private final Deque<int[]> mStarts = new ArrayDeque<>();
    private final Deque<String[]> mAttributes = new ArrayDeque<>();

    public HtmlTagHandler(String label) {
        mLabel = label;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!mLabel.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            mStarts.push(new int[]{output.length()});
            mAttributes.push(new String[]{attribute(xmlReader, "size"), attribute(xmlReader, "color")});
            return;
        }
        if (mStarts.isEmpty()) {
            return;
        }
        int start = mStarts.pop()[0];
        String[] attrs = mAttributes.pop();
        int end = output.length();
        if (start >= end) {
            return;
        }
        int sizePx = sizeInPx(attrs[0]);
        if (sizePx > 0) {
            output.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(attrs[1])) {
            try {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(attrs[1].trim())), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                // not a colour: the text keeps its colour
            }
        }
    }

    private static int sizeInPx(String size) {
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        String s = size.trim().toLowerCase();
        float factor = 1f;
        if (s.endsWith("sp")) {
            factor = Resources.getSystem().getDisplayMetrics().scaledDensity;
            s = s.substring(0, s.length() - 2);
        } else if (s.endsWith("dp")) {
            factor = Resources.getSystem().getDisplayMetrics().density;
            s = s.substring(0, s.length() - 2);
        } else if (s.endsWith("px")) {
            s = s.substring(0, s.length() - 2);
        }
        try {
            return Math.round(Float.parseFloat(s.trim()) * factor);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The attribute of the element the parser is opening, or null when it cannot be read. */
    private static String attribute(XMLReader reader, String name) {
        try {
            Object element = field(reader, "theNewElement");
            if (element == null) {
                return null;
            }
            Object attributes = field(element, "theAtts");
            if (attributes instanceof org.xml.sax.Attributes) {
                return ((org.xml.sax.Attributes) attributes).getValue(name);
            }
        } catch (ReflectiveOperationException e) {
            // another parser: no attributes
        }
        return null;
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
