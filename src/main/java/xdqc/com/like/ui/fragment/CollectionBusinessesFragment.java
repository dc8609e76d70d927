/*
 * Shows a refreshable, pageable list of saved businesses built from placeholder strings. Each row
 * has a delete button, and tapping a row opens the business details screen. initView finds the
 * views, creates the adapter and wires the listeners. initData then fills the shared goods list
 * with 15 entries and hands it to the adapter, so initView has to run first. Refresh refills goods
 * and replaces the rows, while load-more appends goods' current contents again.
 */
package xdqc.com.like.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppFragment;
import xdqc.com.like.ui.activity.business.BusinessInfoActivity;
import xdqc.com.like.ui.activity.home.GoodsActivity;
import xdqc.com.like.ui.adapter.FragCollectionBusinessesAdapter;
import xdqc.com.like.widget.StatusLayout;

public final class CollectionBusinessesFragment extends AppFragment<GoodsActivity>
        implements StatusAction {

    public static CollectionBusinessesFragment newInstance() {
        return new CollectionBusinessesFragment();
    }
    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_collection_business;
    }

    /**
     * Created in initView. Every listener and initData call into it, so none of them may run
     * before initView.
     */
    FragCollectionBusinessesAdapter businessesAdapter;
    SmartRefreshLayout smartRereshLayout;
    RecyclerView rv_goods;
    /**
     * Backing list shared by initData, refresh and load-more. Its size decides how many rows each
     * load-more adds: 15 before any refresh, 10 after.
     */
    List<String> goods=new ArrayList<>();

    @Override
    protected void initView() {
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends whatever goods holds now, so the same strings repeat. With the initial
                // 15 entries the list grows 15 → 30 → 45.
                businessesAdapter.addData(goods);

                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh indicator first, before the rows are rebuilt.
                if (smartRereshLayout != null) smartRereshLayout.finishRefresh();

                // goods is refilled with "0" to "9". setList replaces the rows shown before the
                // refresh.
                goods.clear();
                for (int i = 0; i < 10; i++) goods.add(i + "");
                businessesAdapter.setList(goods);

            }
        });

        rv_goods = findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_goods.setAdapter(businessesAdapter = new FragCollectionBusinessesAdapter());
        businessesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
                                    int position) {
                Intent intent = new Intent(getContext(), BusinessInfoActivity.class);
                // The intent carries no extras, so every row opens the same details screen
                // whatever its position.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        // Registers the delete button so that its taps are delivered to the child-click listener
        // below.
        businessesAdapter.addChildClickViewIds(R.id.txtDelete);
        businessesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.txtDelete) {
                    // Removes by the tapped position straight from the adapter's data list.
                    // notifyDataSetChanged then rebinds every row, so each later row moves up one
                    // position.
                    businessesAdapter.getData().remove(position);
                    businessesAdapter.notifyDataSetChanged();;
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Adds "0" to "14" to goods. Since goods starts empty, the first load shows 15 rows.
        for (int i=0;i<15;i++) goods.add(i+"");
        businessesAdapter.addData(goods);

    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }
}
