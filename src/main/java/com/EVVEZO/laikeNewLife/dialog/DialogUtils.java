package com.EVVEZO.laikeNewLife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.EVVEZO.laikeNewLife.R;

/**
 * The loading dialog shown while a request runs: a spinner with "加载中..." over the screen.
 * Screens create one and show()/dismiss() it around their requests; touching outside does not
 * close it, the back key does.
 */
public class DialogUtils extends Dialog {

    public DialogUtils(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_utils_loading);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }
}
