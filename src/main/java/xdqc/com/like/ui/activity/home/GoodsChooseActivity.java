/*
 * Hosts a GoodFragment declared in the layout and pads the title bar for the status bar, with
 * light status-bar text.
 */
package xdqc.com.like.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.fragment.GoodFragment;

public final class GoodsChooseActivity extends AppActivity {

    GoodFragment goodFragment;

    @Log
    public static void start(Context context) {
        // Starts the screen from the caller's context with no extras.
        Intent intent = new Intent(context, GoodsChooseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_choose_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, getTitleBar());
        getStatusBarConfig().statusBarDarkFont(false).init();
        // findFragmentById returns null if the layout has no fragment under this id; only this
        // field keeps the reference.
        goodFragment = (GoodFragment)getSupportFragmentManager().findFragmentById(R.id.frag_goods_choose);
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
