/*
 * Lists the merchants of a sub-category. A MenusFragment declared in the layout shows 15 empty
 * menu beans, and tapping any menu item toasts its position and opens BusinessesActivity. Below
 * the menu, a pull-to-refresh RecyclerView starts with goods "0" to "14". A refresh resets goods
 * and the adapter to "0" to "9". A load-more appends the current contents of goods again after one
 * second.
 */
package xdqc.com.like.ui.activity.business;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.MenusApi;
import xdqc.com.like.ui.adapter.HomeBusinessesAdapter;
import xdqc.com.like.ui.fragment.common.MenusFragment;
import xdqc.com.like.widget.StatusLayout;

/**
 * desc:二级类别下商家
 */
public final class SecondTypeBusinessActivity extends AppActivity implements StatusAction {

    SmartRefreshLayout smartRereshLayout;
    RecyclerView recyclerView;
    List<String> goods = new ArrayList<>();
    HomeBusinessesAdapter shopsAdapter;
    /**
     * The fragment comes from the layout and is not created here; initData looks it up by id.
     */
    MenusFragment menusFragment;

    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.second_type_business_activity;
    }

    @Override
    protected void initView() {
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        List<MenusApi.Bean> menus = new ArrayList<>();
        // One loop fills both lists, so goods and menus each get 15 entries.
        for (int i = 0; i < 15; i++) {
            goods.add(i+"");
            menus.add(new MenusApi.Bean());
        }

        // findFragmentById returns null when no fragment has this id, so the layout must declare a
        // MenusFragment here for initMenus to work.
        menusFragment = (MenusFragment) getSupportFragmentManager().findFragmentById(R.id.menusFrag);
        menusFragment.initMenus(menus);
        menusFragment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                toast("position" + position);
                // The position appears only in the toast; BusinessesActivity is started with no
                // extra data.
                startActivity(BusinessesActivity.class);
            }
        });

        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Waits 1000 ms, appends all of goods, then ends the load-more; for example, with
                // 10 entries after a refresh, 10 rows become 20.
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
                    // Closes the refresh indicator before the data is rebuilt.
                    smartRereshLayout.finishRefresh();
                }
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(i+"");
                }
                // Replaces the adapter's rows with the 10 fresh entries, dropping any rows
                // appended by load-more.
                shopsAdapter.setList(goods);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned to the field inline so the refresh and load-more callbacks can
        // use it.
        recyclerView.setAdapter(shopsAdapter = new HomeBusinessesAdapter());
        shopsAdapter.addData(goods);
    }
}
