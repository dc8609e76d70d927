/*
 * Shows a payment-success picture and a countdown button that closes the screen when the countdown
 * ends.
 */
package xdqc.com.like.ui.activity;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.widget.view.CountdownView;

import xdqc.com.like.R;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.glide.GlideApp;

public final class PaySuccessActivity extends AppActivity {

    AppCompatImageView imagePaySuccessTIp;
    CountdownView cvBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_success_activity;
    }

    @Override
    protected void initView() {
        imagePaySuccessTIp = findViewById(R.id.imagePaySuccessTIp);
        cvBtn = findViewById(R.id.cvBtn);
        GlideApp.with(this).load(R.mipmap.ic_pay_success_tip).centerCrop().into(imagePaySuccessTIp);
        // Counts down from 3 with a suffix label, so the screen closes about 3 seconds after the
        // countdown starts.
        cvBtn.setTotalTime(3);
        cvBtn.setTIME_UNIT("S返回");
        // The countdown starts 400 ms after setup, so the screen stays open roughly 3.4 seconds.
        // The finish listener below is attached before that delay runs out.
        postDelayed(() -> {
            cvBtn.start();
        }, 400);
        cvBtn.setOnCountDownListener(new CountdownView.OnCountDownListener() {
            @Override
            public void onCountDownFinish() {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
