/*
 * Shows a vertical list of placeholder strings inside a SmartRefreshLayout. initData builds the
 * RecyclerView and its adapter and loads fifteen rows. initView wires the pull-to-refresh and
 * load-more callbacks. refresh() lets the host activity start a refresh. Both callbacks use the
 * adapter created in initData, so initData must have run before either fires.
 */
package xdqc.com.like.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.app.TitleBarFragment;
import xdqc.com.like.ui.activity.mine.MyAssetsConsumptionActivity;
import xdqc.com.like.ui.adapter.MyAssetsFragCommonItemAdapter;

public final class MyAssetsConsumptionFrag extends TitleBarFragment<MyAssetsConsumptionActivity> {


    /**
     * The bundle is left empty, so the fragment has non-null arguments but no values in them.
     */
    public static MyAssetsConsumptionFrag newInstance() {
        MyAssetsConsumptionFrag fragment = new MyAssetsConsumptionFrag();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_common_recyclerview_norefresh_only_loadmore;
    }

    SmartRefreshLayout smartRereshLayout;
    @Override
    protected void initView() {
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        // One listener object serves both gestures, and both of its methods read and write the
        // shared goods list.
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends whatever goods holds now. Right after startup, one load adds 15 rows (15
                // to 30). After a refresh, one load adds 10.
                myAssetsSubsidyAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation at once, because the rows below are built
                // synchronously and there is no request to wait for.
                if(smartRereshLayout!=null){
                    smartRereshLayout.finishRefresh();
                }
                // Clearing first makes goods hold exactly "0" to "9" afterwards instead of growing
                // with each refresh.
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(""+i);
                }
                myAssetsSubsidyAdapter.setList(goods);

            }
        });
    }

    RecyclerView recyclerView;
    MyAssetsFragCommonItemAdapter myAssetsSubsidyAdapter;
    /**
     * Backing list shared by initData and both callbacks. Each addData and setList call reads it.
     */
    List<String> goods = new ArrayList<>();
    @Override
    protected void initData() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(myAssetsSubsidyAdapter = new MyAssetsFragCommonItemAdapter());
        // Seeds the strings "0" through "14" as the first page.
        for (int i = 0; i < 15; i++) {
            goods.add(""+i);
        }
        myAssetsSubsidyAdapter.addData(goods);
    }

    /**
     * autoRefresh plays the header animation and triggers onRefresh above. It needs initView to
     * have assigned smartRereshLayout first, or the call fails with a NullPointerException.
     */
    public void refresh(){
        smartRereshLayout.autoRefresh();
    }

}
