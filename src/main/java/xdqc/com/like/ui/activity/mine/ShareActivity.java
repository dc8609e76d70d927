/*
 * Shows a pull-to-refresh list of placeholder strings through MineShareAdapter. The goods list is
 * shared by the first load, the refresh and the load-more callbacks. initView fills it with 15
 * entries, "0" to "14". A refresh replaces the data with 10 entries, "0" to "9", and each
 * load-more appends whatever goods currently holds.
 */
package xdqc.com.like.ui.activity.mine;

import androidx.annotation.NonNull;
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
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.adapter.MineShareAdapter;
import xdqc.com.like.widget.StatusLayout;

public final class ShareActivity extends AppActivity implements StatusAction {

    MineShareAdapter mineShareAdapter;
    RecyclerView recyclerView;
    /**
     * Not a copy per page: load-more appends this same list again. After a refresh, one load-more
     * gives 20 rows.
     */
    List<String> goods = new ArrayList<>();

    SmartRefreshLayout smartRereshLayout;

    @Override
    public StatusLayout getStatusLayout() {
        // Looked up by id on every call rather than cached in a field.
        return findViewById(R.id.statusLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, getTitleBar());
        getStatusBarConfig().statusBarDarkFont(false).init();

        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends goods as it stands. Right after the first load, goods holds 15 entries,
                // so one load-more brings the list to 30 rows.
                mineShareAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                if (smartRereshLayout != null) {
                    smartRereshLayout.finishRefresh();
                }
                // goods is cleared before it is refilled, so a refresh always leaves exactly 10
                // entries, and setList replaces the adapter's rows instead of adding to them.
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add("" + i);
                }
                mineShareAdapter.setList(goods);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before the loop below fills it. The refresh callbacks also read
        // this field.
        recyclerView.setAdapter(mineShareAdapter = new MineShareAdapter());

        // The first load puts 15 entries into goods, and the load-more callback appends these same
        // entries again.
        for (int i = 0; i < 15; i++) {
            goods.add("" + i);
        }
        mineShareAdapter.addData(goods);
    }

    @Override
    protected void initData() {
    }


}
