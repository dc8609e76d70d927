/*
 * Both public methods only pick a tint and pass it to show, which builds the toast by hand. A
 * white 14sp centred TextView on a rounded GradientDrawable becomes the custom view of a short
 * toast fixed to the middle of the screen. Sizes are given in dp and multiplied by the display
 * density, so the toast looks the same on every screen.
 */
package com.EVVEZO.laikeNewLife.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts in the middle of the screen: a warning (orange, for a rejected input or a failed
 * request) or a success (green). An empty message shows nothing.
 */
public class MyToast {

    /**
     * Color strings are #AARRGGBB, so the leading E6 is the alpha, 230 of 255, which leaves both
     * tints slightly see-through.
     */
    private static final int COLOR_WARNING = Color.parseColor("#E6FF8C00");
    private static final int COLOR_SUCCESS = Color.parseColor("#E62BB673");

    public static void showWarningToast(Context context, String msg) {
        show(context, msg, COLOR_WARNING);
    }

    public static void showSuccessToast(Context context, String msg) {
        show(context, msg, COLOR_SUCCESS);
    }

    private static void show(Context context, String msg, int color) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast can outlive the calling screen, so its views are built on the application
        // context, with the given context used only if that returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = appContext.getResources().getDisplayMetrics().density;

        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(8 * density);

        TextView textView = new TextView(appContext);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // The cast truncates: at density 1.5 the padding is 30 by 18 px and the corner radius
        // above is 12 px.
        int padH = (int) (20 * density);
        int padV = (int) (12 * density);
        textView.setPadding(padH, padV, padH, padV);
        textView.setBackground(background);

        Toast toast = new Toast(appContext);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
