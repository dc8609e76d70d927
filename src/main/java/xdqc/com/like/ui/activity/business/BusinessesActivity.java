/*
 * Shows a merchant list in a RecyclerView inside a pull-to-refresh layout. The goods list is
 * shared state. initData fills it with "0" to "14" and hands it to the adapter. A refresh replaces
 * its contents with "0" to "9" and resets the adapter to it. Each load-more appends the list's
 * current contents to the adapter again after one second. The listener is attached before the
 * adapter exists, but the adapter is created later in the same initData call.
 */
package xdqc.com.like.ui.activity.business;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.adapter.HomeBusinessesAdapter;
import xdqc.com.like.widget.StatusLayout;

/**
 * desc: 商家
 */
public final class BusinessesActivity extends AppActivity implements StatusAction {

    SmartRefreshLayout smartRereshLayout;
    RecyclerView recyclerView;
    HomeBusinessesAdapter shopsAdapter;
    /**
     * Backing list reused by both refresh and load-more; its current size decides how many rows
     * each load-more adds.
     */
    List<String> goods = new ArrayList<>();

    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.businesses_activity;
    }

    @Override
    protected void initView() {
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a 1000 ms delay, appends every entry of goods again and then ends the
                // load-more animation; for example, after a refresh, 10 rows become 20.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shopsAdapter.addData(goods);
                        smartRereshLayout.finishLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (smartRereshLayout != null) {
                    // The refresh indicator is closed at once, before the data is replaced.
                    smartRereshLayout.finishRefresh();
                }
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(i+"");
                }
                // setList swaps the adapter's rows for goods, which drops any rows added by
                // earlier load-more calls.
                shopsAdapter.setList(goods);
            }
        });
        for (int i = 0; i < 15; i++) {
            goods.add(i+"");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned to the field inline so the listener callbacks above can reach
        // it.
        recyclerView.setAdapter(shopsAdapter = new HomeBusinessesAdapter());
        shopsAdapter.addData(goods);
    }
}
