/*
 * Shows pin-order records in a RecyclerView under a pull-to-refresh layout, using placeholder
 * strings held in goods. Setup loads "0" to "14". Pulling down clears goods, refills it with "0"
 * to "9" and resets the adapter with setList. Loading more appends the current goods to the
 * existing rows.
 */
package xdqc.com.like.ui.activity.pin;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.adapter.PinRecordAdapter;

/**
 * 拼单记录
 */
public final class PinRecordActivity extends AppActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRereshLayout;
    PinRecordAdapter pinRecordAdapter;
   List<String> goods = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.pin_record_activity;
    }

    @Override
    protected void initView() {
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The appended batch is whatever goods holds at the time: fifteen entries until
                // the first refresh and ten after it.
                pinRecordAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator is finished before the data swap, which happens synchronously
                // right after.
                if (smartRereshLayout != null ) {
                    smartRereshLayout.finishRefresh();
                }
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(i + "");
                }
                pinRecordAdapter.setList(goods);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(pinRecordAdapter = new PinRecordAdapter());
        for (int i = 0; i < 15; i++) {
            goods.add(i + "");
        }
        pinRecordAdapter.addData(goods);
    }

    @Override
    protected void initData() {

    }
}
