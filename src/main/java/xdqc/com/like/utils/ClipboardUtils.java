/*
 * Writes text to the system clipboard and reads it back, doing nothing or returning null when no
 * clipboard service is available.
 */
package xdqc.com.like.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain text on the system clipboard.
 */
public final class ClipboardUtils {

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        // The new clip replaces whatever the clipboard held; "text" is only its label.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The clipboard's first text, or null when it holds none. */
    public static CharSequence getText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText turns a non-text item, such as a URI, into text, so the result need not
        // have started as plain text.
        return clip.getItemAt(0).coerceToText(context);
    }
}
