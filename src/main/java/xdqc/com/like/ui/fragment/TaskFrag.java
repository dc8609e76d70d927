/*
 * Shows the task page: a grid of seven sign-in cells set as the header of a pull-to-refresh task
 * list. Both take placeholder strings from one shared goods list. Everything is built in initView,
 * and initData is empty. goods is filled in two passes, so the two adapters get different amounts
 * from the same list.
 */
package xdqc.com.like.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.TitleBarFragment;
import xdqc.com.like.ui.activity.HomeActivity;
import xdqc.com.like.ui.adapter.TaskSignAdapter;
import xdqc.com.like.ui.adapter.TasksAdapter;

public final class TaskFrag extends TitleBarFragment<HomeActivity> {

    SmartRefreshLayout smartRereshLayout;
    View taskHeader;
    RecyclerView rv_signs;
    TaskSignAdapter taskSignAdapter;
    RecyclerView rv_tasks;
    TasksAdapter tasksAdapter;
    List<String> goods = new ArrayList<>();

    public static TaskFrag newInstance() {
        return new TaskFrag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_task;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(getAttachActivity(), findViewById(R.id.view_top));
        smartRereshLayout = findViewById(R.id.smartRereshLayout);

        // The first pass gives seven entries, one for each column of the seven-wide sign grid.
        for (int i = 0; i < 7; i++) {
            goods.add("" + i);
        }
        // Inflated without a parent because it is attached to the task list as an adapter header,
        // not placed in the layout.
        taskHeader = View.inflate(getContext(), R.layout.layout_task_header, null);
        rv_signs = taskHeader.findViewById(R.id.rv_signs);
        rv_signs.setLayoutManager(new GridLayoutManager(getContext(), 7));
        rv_signs.setAdapter(taskSignAdapter = new TaskSignAdapter());
        taskSignAdapter.addData(goods);

        // The second pass appends to the same list, so the task adapter gets fourteen entries: 0
        // to 6, twice.
        for (int i = 0; i < 7; i++) {
            goods.add("" + i);
        }
        rv_tasks = findViewById(R.id.rv_tasks);
        rv_tasks.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_tasks.setAdapter(tasksAdapter = new TasksAdapter());
        tasksAdapter.setHeaderView(taskHeader);
        tasksAdapter.addData(goods);

        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the current goods again: fourteen rows before any refresh, ten after
                // one.
                tasksAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (smartRereshLayout != null) {
                    smartRereshLayout.finishRefresh();
                }
                // Rebuilds goods as ten entries, 0 to 9, and sets them as the task list's new
                // contents.
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add("" + i);
                }
                tasksAdapter.setList(goods);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base fragment's value, as the pin page does.
        return !super.isStatusBarEnabled();
    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }

}
