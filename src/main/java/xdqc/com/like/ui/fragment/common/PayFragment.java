/*
 * Presents radio buttons for choosing a payment mode. Three of the buttons also display a balance
 * formatted to two decimals. The balance is passed in through newInstance arguments or
 * setLikeCount. notifyDataSetChanged rebuilds those three labels, so it needs the views that
 * initView finds. The host activity reads the buttons' state through the getters.
 */
package xdqc.com.like.ui.fragment.common;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.text.DecimalFormat;

import xdqc.com.like.R;
import xdqc.com.like.app.AppFragment;
import xdqc.com.like.ui.activity.mine.FamilyRechargeConfirmActivity;

/**
 * explain ：支付相关
 */

public final class PayFragment extends AppFragment<FamilyRechargeConfirmActivity>{

    RadioGroup rgPayMode;
    /**
     * Exposed through the getters so the host activity can check which mode is selected.
     */
    RadioButton rbZFB,rbWX,rbZFBAndLike,rbWXAndLike,rbLike;
    float likeCount = 0;
    private static final String INTENT_KEY_LIKECOUNT = "likeCount";

    /**
     * Formats the balance with exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat format = new DecimalFormat("0.00");

    public static PayFragment newInstance(float likeCount) {
        PayFragment fragment = new PayFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that notifyDataSetChanged reads back with getFloat.
        bundle.putFloat(INTENT_KEY_LIKECOUNT,likeCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Relabels the buttons immediately, so it must be called only after initView has found the
     * radio buttons.
     */
    public void setLikeCount(float likeCount) {
        this.likeCount = likeCount;
        notifyDataSetChanged();
    }

    public RadioButton getRbZFB() {
        return rbZFB;
    }

    public RadioButton getRbWX() {
        return rbWX;
    }

    public RadioButton getRbZFBAndLike() {
        return rbZFBAndLike;
    }

    public RadioButton getRbWXAndLike() {
        return rbWXAndLike;
    }

    public RadioButton getRbLike() {
        return rbLike;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_pay;
    }

    @Override
    protected void initView() {
        rgPayMode = findViewById(R.id.rgPayMode);
        rbZFB = findViewById(R.id.rbZFB);
        rbWX = findViewById(R.id.rbWX);
        rbZFBAndLike = findViewById(R.id.rbZFBAndLike);
        rbWXAndLike = findViewById(R.id.rbWXAndLike);
        rbLike = findViewById(R.id.rbLike);
        rgPayMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rbZFB:
                        break;
                    case R.id.rbWX:
                        break;
                    case R.id.rbZFBAndLike:
                        break;
                    case R.id.rbWXAndLike:
                        break;
                    case R.id.rbLike:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Builds the labels once initView has found the buttons.
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // The balance comes from getFloat with the argument key, with likeCount cast to int as the
        // second argument.
        String zfb = "支付宝+购物卡  余额："+format.format(getFloat(INTENT_KEY_LIKECOUNT,(int)likeCount));
        String wx = "微信+购物卡  余额："+format.format(getFloat(INTENT_KEY_LIKECOUNT,(int)likeCount));
        String like = "购物卡  余额："+format.format(getFloat(INTENT_KEY_LIKECOUNT,(int)likeCount));

        Spannable spannable = new SpannableString(zfb);
        // Index 7 is the first space after "支付宝+购物卡", so the spaces and the balance are drawn at
        // 0.75 size in grey while the mode name keeps the normal style.
        spannable.setSpan(new RelativeSizeSpan(0.75f), 7, zfb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color99)), 7, zfb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        rbZFBAndLike.setText(spannable);

        spannable = new SpannableString(wx);
        // For "微信+购物卡" the span starts at index 6, the first space after the mode name.
        spannable.setSpan(new RelativeSizeSpan(0.75f), 6, wx.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color99)), 6, wx.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        rbWXAndLike.setText(spannable);

        spannable = new SpannableString(like);
        // For "购物卡" the span starts at index 3; rbZFB and rbWX are not relabelled here and keep
        // their layout text.
        spannable.setSpan(new RelativeSizeSpan(0.75f), 3, like.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color99)), 3, like.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        rbLike.setText(spannable);
    }

    public interface OnRadioGroupPayModeListener{

    }

}
