package com.EVVEZO.laikeNewLife.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ScreenUtils {

    /** dp to pixels, rounded: 10dp at density 2.75 gives 28. */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The height, in pixels, of something as wide as the screen drawn at width:height, e.g. a
     * 1080x560 banner on a 720 px wide screen is 373 px high.
     */
    public static int getCalculatePercentage(Context context, int width, int height) {
        return getScreenWidth(context) * height / width;
    }

    /** Sets the view's margins in pixels; a view whose layout params take no margins is left as is. */
    public static void setMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }
}
