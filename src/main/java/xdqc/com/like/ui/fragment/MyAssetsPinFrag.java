/*
 * Shows a SmartRefreshLayout-wrapped list of placeholder strings. initData creates the adapter and
 * fills it with fifteen rows. initView attaches one listener for pull-to-refresh and load-more.
 * refresh() gives the host activity a way to trigger the same refresh. The callbacks depend on the
 * adapter from initData, and refresh() depends on the layout field set in initView.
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
import xdqc.com.like.ui.activity.mine.MyAssetsPinActivity;
import xdqc.com.like.ui.adapter.MyAssetsFragCommonItemAdapter;

public final class MyAssetsPinFrag extends TitleBarFragment<MyAssetsPinActivity> {

    /**
     * Attaches an empty bundle, so no values are passed in.
     */
    public static MyAssetsPinFrag newInstance() {
        MyAssetsPinFrag fragment = new MyAssetsPinFrag();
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
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends the current contents of goods to the adapter: 15 more rows after
                // startup, or 10 after a refresh.
                myAssetsSubsidyAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Finishes the refresh before rebuilding the data, since the rebuild is
                // synchronous and the header need not stay visible.
                if(smartRereshLayout!=null){
                    smartRereshLayout.finishRefresh();
                }
                // Resets the shared list so a refresh always yields the ten items "0" to "9"
                // rather than piling onto older ones.
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(""+i);
                }
                // Gives the adapter the rebuilt ten-item list, while the load-more path uses
                // addData instead.
                myAssetsSubsidyAdapter.setList(goods);

            }
        });
    }

    RecyclerView recyclerView;
    MyAssetsFragCommonItemAdapter myAssetsSubsidyAdapter;
    /**
     * Holds the rows shown so far. It is the list handed to the adapter both at startup and by
     * each callback.
     */
    List<String> goods = new ArrayList<>();
    @Override
    protected void initData() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(myAssetsSubsidyAdapter = new MyAssetsFragCommonItemAdapter());
        // Fifteen initial strings, "0" through "14".
        for (int i = 0; i < 15; i++) {
            goods.add(""+i);
        }
        myAssetsSubsidyAdapter.addData(goods);
    }

    /**
     * Starts a refresh with its animation, which ends in onRefresh. smartRereshLayout must already
     * be set by initView.
     */
    public void refresh(){
        smartRereshLayout.autoRefresh();
    }

}
