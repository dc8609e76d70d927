/*
 * Privilege hub screen. Its three text entries open the ad, account and auto card screens through
 * their listener-based start methods. When one of those screens reports success, the hub calls
 * autoRefresh on its SmartRefreshLayout. OnVipPowerListener is declared here and is used by the
 * start methods of those screens.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;

/**
 * 特权购买页面
 * */
public final class VipPowerActivity extends AppActivity {
    SmartRefreshLayout smartRereshLayout;
    /**
     * The same callback type is used by VipPowerADActivity, VipPowerAccountActivity and
     * VipPowerAutoActivity, so a success on any of them is handled the same way.
     */
    public interface OnVipPowerListener {

        /**
         * 已经开通返回权限
         */
        void onSucceed();

        /**
         * 取消回去
         */
        default void onCancel() {}
    }

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, VipPowerActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start this screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_power_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();

        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        // The three ids must match the case labels in onClick, where each one opens its own
        // purchase screen.
        setOnClickListener(R.id.txt_ad, R.id.txt_account, R.id.txt_auto);
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.txt_ad:
                // Only onSucceed is overridden, so a cancel goes to the interface's empty default
                // and changes nothing here.
                VipPowerADActivity.start(this, new OnVipPowerListener() {
                    @Override
                    public void onSucceed() {
                        // smartRereshLayout is assigned in initView, and the callback can only run
                        // later, when the child screen returns.
                        smartRereshLayout.autoRefresh();
                    }
                });
                break;
            case R.id.txt_account:
                VipPowerAccountActivity.start(this, new OnVipPowerListener() {
                    @Override
                    public void onSucceed() {
                        smartRereshLayout.autoRefresh();
                    }
                });
                break;
            case R.id.txt_auto:
                // Same pattern as the other two entries: a success triggers a refresh of this
                // screen.
                VipPowerAutoActivity.start(this, new OnVipPowerListener() {
                    @Override
                    public void onSucceed() {
                        smartRereshLayout.autoRefresh();
                    }
                });
                break;
        }

    }
}
