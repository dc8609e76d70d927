/*
 * Lists group orders in a pull-to-refresh RecyclerView through GoodsPinAdapter, all set up in
 * initView. The goods list starts with "0" to "14". A refresh resets goods to "0" to "9" and sets
 * the adapter to it. A load-more appends the current contents of goods at once, with no delay, and
 * then ends the animation.
 */
package xdqc.com.like.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.adapter.GoodsPinAdapter;
import xdqc.com.like.widget.StatusLayout;

/**
 * desc:拼单列表
 */
public final class GoodsPinActivity extends AppActivity implements StatusAction {

    SmartRefreshLayout smartRereshLayout;
    RecyclerView rv_goods;
    List<String> goods = new ArrayList<>();
    GoodsPinAdapter goodsPinAdapter;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, GoodsPinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_pin_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, getTitleBar());
        getStatusBarConfig()
                .statusBarDarkFont(false)
                .init();
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        // The listener is registered before goodsPinAdapter is assigned below; the callbacks read
        // the field when they run, not when they are registered.
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Adds every entry of goods again at once; for example, before any refresh, 15
                // rows become 30.
                goodsPinAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (smartRereshLayout != null) {
                    // Closes the refresh indicator before the list is rebuilt.
                    smartRereshLayout.finishRefresh();
                }
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(i+"");
                }
                // Replaces all rows, including those appended by load-more, with the 10 fresh
                // entries.
                goodsPinAdapter.setList(goods);
            }
        });
        rv_goods = findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is assigned to the field inline so the listener above can reach it.
        rv_goods.setAdapter(goodsPinAdapter = new GoodsPinAdapter());
        for (int i = 0; i < 15; i++) {
            goods.add(i+"");
        }
        // Shows the initial 15 entries, "0" to "14".
        goodsPinAdapter.addData(goods);

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void initData() {
    }
}
