/*
 * Displays placeholder strings in a RecyclerView wrapped by a SmartRefreshLayout, and takes an int
 * type that newInstance puts in its arguments. initData creates the adapter and adds fifteen rows.
 * initView hooks up pull-to-refresh and load-more. refresh() lets the host trigger a refresh. The
 * callbacks use the adapter field from initData, and refresh() uses the layout field from
 * initView, so both methods must have run first.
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
import xdqc.com.like.ui.activity.mine.MyAssetsSubsidyActivity;
import xdqc.com.like.ui.adapter.MyAssetsFragCommonItemAdapter;

public final class MyAssetsSubsidyFrag extends TitleBarFragment<MyAssetsSubsidyActivity> {

    /**
     * Key shared by newInstance for storing the type argument.
     */
    private static final String INTENT_KEY_IN_TYPE = "type";

    public static MyAssetsSubsidyFrag newInstance(int type) {
        MyAssetsSubsidyFrag fragment = new MyAssetsSubsidyFrag();
        Bundle bundle = new Bundle();
        // The type is kept in the arguments bundle, which is restored when the system recreates
        // the fragment.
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
                // Appends the rows currently in goods: 15 after startup (giving 30), or 10 after a
                // refresh.
                myAssetsSubsidyAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh right away, because the replacement data below is generated
                // synchronously.
                if(smartRereshLayout!=null){
                    smartRereshLayout.finishRefresh();
                }
                // Empties goods first so the refreshed list is exactly "0" to "9" and does not
                // keep growing.
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(""+i);
                }
                // Supplies the rebuilt ten-item list to the adapter, unlike load-more, which calls
                // addData.
                myAssetsSubsidyAdapter.setList(goods);

            }
        });
    }

    RecyclerView recyclerView;
    MyAssetsFragCommonItemAdapter myAssetsSubsidyAdapter;
    /**
     * Rows shown in the list, read at startup and by each refresh or load-more.
     */
    List<String> goods = new ArrayList<>();
    @Override
    protected void initData() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(myAssetsSubsidyAdapter = new MyAssetsFragCommonItemAdapter());
        // Seeds the first page with "0" through "14".
        for (int i = 0; i < 15; i++) {
            goods.add(""+i);
        }
        myAssetsSubsidyAdapter.addData(goods);
    }

    /**
     * Lets the host activity start a refresh. autoRefresh animates the header and calls onRefresh,
     * so initView must already have set smartRereshLayout.
     */
    public void refresh(){
        smartRereshLayout.autoRefresh();
    }

}
