package xdqc.com.like.action;

import android.graphics.drawable.Drawable;

import xdqc.com.like.widget.StatusLayout;

/**
 * For screens with a StatusLayout: switches it between the content and a hint layout (an image
 * and a text, e.g. the empty state).
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    /** Shows the content again. */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        if (layout == null || !layout.isShow()) {
            return;
        }
        layout.hide();
    }

    /** The empty state: no data to show. */
    default void showEmpty() {
        showLayout(null, "暂无数据", null);
    }

    default void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setIcon(drawable);
        layout.setHint(hint);
        layout.setOnRetryListener(listener);
    }
}
