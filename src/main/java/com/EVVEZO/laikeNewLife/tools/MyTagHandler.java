package com.EVVEZO.laikeNewLife.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

import org.xml.sax.XMLReader;

/**
 * Tag handler for HTML with pictures: when the document ends, every picture in it becomes
 * clickable and opens its address in a viewer app. The text view needs a LinkMovementMethod for
 * the clicks to arrive.
 */
public class MyTagHandler implements Html.TagHandler {

    private final Context mContext;

    public MyTagHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Html passes only the tags it does not know itself; the parser's closing "html" (or
        // "body") tag comes after the whole document has been added to output.
        if (opening || !("html".equalsIgnoreCase(tag) || "body".equalsIgnoreCase(tag))) {
            return;
        }
        for (ImageSpan image : output.getSpans(0, output.length(), ImageSpan.class)) {
            final String source = image.getSource();
            if (TextUtils.isEmpty(source)
                    || output.getSpans(output.getSpanStart(image), output.getSpanEnd(image), ClickableSpan.class).length > 0) {
                continue;
            }
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(source));
                    if (!(mContext instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app can show it
                    }
                }
            }, output.getSpanStart(image), output.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
