/*
 * Presents a scrollable list of placeholder strings in a SmartRefreshLayout, created with an int
 * type stored in its arguments. initData sets up the RecyclerView and adapter and adds fifteen
 * rows. initView registers the refresh and load-more callbacks. refresh() starts a refresh on
 * request. Because the callbacks use the adapter made in initData, that method has to run before
 * any gesture fires.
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
import xdqc.com.like.ui.activity.mine.MyAssetsShopActivity;
import xdqc.com.like.ui.adapter.MyAssetsFragCommonItemAdapter;

public final class MyAssetsShopFrag extends TitleBarFragment<MyAssetsShopActivity> {

    /**
     * Bundle key under which newInstance stores the type value.
     */
    private static final String INTENT_KEY_IN_TYPE = "type";

    public static MyAssetsShopFrag newInstance(int type) {
        MyAssetsShopFrag fragment = new MyAssetsShopFrag();
        Bundle bundle = new Bundle();
        // Saves the caller's type in the arguments so it survives the fragment being recreated by
        // the system.
        bundle.putInt(INTENT_KEY_IN_TYPE,type);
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
                // Adds the present contents of goods again. After startup, 15 rows become 30.
                // After a refresh, 10 more are added.
                myAssetsSubsidyAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stops the refresh header immediately, since the new rows are produced
                // synchronously just below.
                if(smartRereshLayout!=null){
                    smartRereshLayout.finishRefresh();
                }
                // Clearing before refilling keeps the list at exactly ten items, "0" to "9", after
                // every refresh.
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(""+i);
                }
                // Passes the fresh ten items to the adapter in place of the old rows' source list.
                myAssetsSubsidyAdapter.setList(goods);

            }
        });
    }

    RecyclerView recyclerView;
    MyAssetsFragCommonItemAdapter myAssetsSubsidyAdapter;
    /**
     * Shared data source for initData and both callbacks.
     */
    List<String> goods = new ArrayList<>();
    @Override
    protected void initData() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(myAssetsSubsidyAdapter = new MyAssetsFragCommonItemAdapter());
        // Initial page of fifteen strings, "0" to "14".
        for (int i = 0; i < 15; i++) {
            goods.add(""+i);
        }
        myAssetsSubsidyAdapter.addData(goods);
    }

    /**
     * Triggers onRefresh through autoRefresh. It requires initView to have run so
     * smartRereshLayout is not null.
     */
    public void refresh(){
        smartRereshLayout.autoRefresh();
    }

}
