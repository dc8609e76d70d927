/*
 * Shows a refreshable, pageable list of saved goods backed by placeholder strings. Each row has a
 * delete button, but a tap on the row itself has no handler. initView must run before initData,
 * because it creates the adapter that initData fills with the 15 entries of the shared goods list.
 * Refresh rebuilds goods as ten entries and replaces the rows; load-more appends goods again.
 */
package xdqc.com.like.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppFragment;
import xdqc.com.like.ui.activity.home.GoodsActivity;
import xdqc.com.like.ui.adapter.FragCollectionGoodsAdapter;
import xdqc.com.like.widget.StatusLayout;

public final class CollectionGoodsFragment extends AppFragment<GoodsActivity>
        implements StatusAction {

    public static CollectionGoodsFragment newInstance() {
        return new CollectionGoodsFragment();
    }
    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_collection_good;
    }

    FragCollectionGoodsAdapter fragGoodsAdapter;
    SmartRefreshLayout smartRereshLayout;
    RecyclerView rv_goods;
    /**
     * Backing list shared by initData, refresh and load-more. After a refresh it holds 10 entries,
     * so each later load-more adds 10 rows.
     */
    List<String> goods=new ArrayList<>();

    @Override
    protected void initView() {
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Adds the current goods contents as new rows, repeating the same values on each
                // load.
                fragGoodsAdapter.addData(goods);

                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh indicator before the list is rebuilt.
                if (smartRereshLayout != null) smartRereshLayout.finishRefresh();

                // goods becomes "0" to "9". setList replaces the earlier rows.
                goods.clear();
                for (int i = 0; i < 10; i++) goods.add(i + "");
                fragGoodsAdapter.setList(goods);

            }
        });

        rv_goods = findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_goods.setAdapter(fragGoodsAdapter = new FragCollectionGoodsAdapter());


        // Only the registered delete view routes its taps to the child-click listener.
        fragGoodsAdapter.addChildClickViewIds(R.id.txtDelete);
        fragGoodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.txtDelete) {
                    // Removes the row at the tapped position from the adapter's own data, then
                    // redraws all rows. For example, deleting position 2 of 15 leaves 14 rows,
                    // with the old position 3 now at 2.
                    fragGoodsAdapter.getData().remove(position);
                    fragGoodsAdapter.notifyDataSetChanged();;
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Appends "0" to "14". Since goods starts empty, the screen opens with 15 rows.
        for (int i=0;i<15;i++) goods.add(i+"");
        fragGoodsAdapter.addData(goods);

    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }
}
