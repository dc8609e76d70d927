package com.EVVEZO.laikeNewLife.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.httpRequest.API;
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack;
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest;
import com.EVVEZO.laikeNewLife.tools.TimeCountUtlils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

/**
 * Asks for the picture code before an SMS code is sent to a phone. The picture comes from
 * API.GET_GRAPHIC_CODE for that phone (a tap loads a new one). 确定 sends the SMS request with the
 * phone, its purpose (type, e.g. "register") and the typed code; once the server has sent it, the
 * dialog closes and the get-code view counts down 60 s, disabled, before it can be used again.
 */
public class GetGraphicCodeDialog extends Dialog {

    private final AppCompatActivity mActivity;
    private final String mPhone;
    private final TextView mCountDownView;
    private final String mType;
    private final HttpRequest mHttpRequest;
    private final ImageView mCodeImg;
    private final EditText mCodeEdit;

    public GetGraphicCodeDialog(AppCompatActivity activity, String phone, TextView countDownView, String type) {
        super(activity);
        mActivity = activity;
        mPhone = phone;
        mCountDownView = countDownView;
        mType = type;
        mHttpRequest = new HttpRequest(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_graphic_code);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mCodeImg = findViewById(R.id.img_graphicCode_code);
        mCodeEdit = findViewById(R.id.et_graphicCode_code);
        mCodeImg.setOnClickListener(v -> loadCode());
        findViewById(R.id.tv_graphicCode_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_graphicCode_sure).setOnClickListener(v -> sendSms());
        setOnDismissListener(d -> mHttpRequest.cancelHttp(this));
        loadCode();
    }

    private void loadCode() {
        // The time parameter makes every load a new picture instead of a cached one.
        String url = Uri.parse(API.GET_GRAPHIC_CODE).buildUpon()
                .appendQueryParameter("mobile", mPhone)
                .appendQueryParameter("t", String.valueOf(System.currentTimeMillis()))
                .build().toString();
        Glide.with(mActivity).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mCodeImg);
    }

    private void sendSms() {
        String code = mCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            MyToast.showWarningToast(mActivity, "请输入图形验证码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mPhone);
        params.put("type", mType);
        params.put("graphic_code", code);
        mHttpRequest.toPostRequest(API.getVerficationCode, this, params, BaseBean.class, new HttpCallBack() {
            @Override
            public void onSuccess(BaseBean bean) {
                MyToast.showSuccessToast(mActivity, "发送成功");
                dismiss();
                mCountDownView.setEnabled(false);
                new TimeCountUtlils(60 * 1000L, 1000L, mCountDownView).start();
            }

            @Override
            public void onFailed(BaseBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    MyToast.showWarningToast(mActivity, bean.msg);
                }
                // A used or wrong picture code is not accepted twice, so a new one is shown.
                mCodeEdit.setText("");
                loadCode();
            }
        }, false, mActivity);
    }
}
