package com.EVVEZO.laikeNewLife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.EVVEZO.laikeNewLife.R;

/**
 * Tells the user the password was reset. It can only be left through 确定, which closes it and
 * calls the sure listener (the reset screen then finishes).
 */
public class SureForGotPasswordDialog extends Dialog {

    public interface OnSureListener {
        void toSure();
    }

    private OnSureListener mOnSureListener;

    public SureForGotPasswordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure_forgot_password);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.tv_sureForgot_sure).setOnClickListener(v -> {
            dismiss();
            if (mOnSureListener != null) {
                mOnSureListener.toSure();
            }
        });
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        mOnSureListener = onSureListener;
    }
}
