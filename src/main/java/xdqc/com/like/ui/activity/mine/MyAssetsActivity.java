/*
 * Menu screen for the user's assets: four cards, each of which opens its own asset sub-screen; no
 * data is loaded here.
 */
package xdqc.com.like.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;

/**
 * 我的资产
 */
public final class MyAssetsActivity extends AppActivity {

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAssetsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_assets_activity;
    }

    @Override
    protected void initView() {
        // Sets the status bar to light (non-dark) text for this screen.
        getStatusBarConfig().statusBarDarkFont(false).init();

        // All four cards route to onClick below, where the view id picks which sub-screen to
        // start.
        setOnClickListener(R.id.cvSubsidy, R.id.cvShop, R.id.cvPinMoney, R.id.cvConsumption);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Ids not matched by a case do nothing.
        switch (view.getId()) {
            case R.id.cvSubsidy:
                MyAssetsSubsidyActivity.start(getContext());
                break;
            case R.id.cvShop:
                MyAssetsShopActivity.start(getContext());
                break;
            case R.id.cvPinMoney:
                MyAssetsPinActivity.start(getContext());
                break;
            case R.id.cvConsumption:
                MyAssetsConsumptionActivity.start(getContext());
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
