package com.EVVEZO.laikeNewLife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.EVVEZO.laikeNewLife.R;

/**
 * A question with 取消 and 确定. 确定 calls the sure listener, then closes the dialog; 取消 only
 * closes it. Either way the dialog's dismiss listener runs.
 */
public class SureAndCancelDialog extends Dialog {

    public interface SureListener {
        void toSure();
    }

    private SureListener mSureListener;

    public SureAndCancelDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure_cancel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.tv_sureCancel_msg)).setText(msg);
        findViewById(R.id.tv_sureCancel_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sureCancel_sure).setOnClickListener(v -> {
            if (mSureListener != null) {
                mSureListener.toSure();
            }
            dismiss();
        });
    }

    public void setmSureListener(SureListener sureListener) {
        mSureListener = sureListener;
    }
}
