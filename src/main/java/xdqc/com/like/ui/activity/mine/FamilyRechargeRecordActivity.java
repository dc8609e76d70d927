/*
 * Lists the user's household recharge records a page at a time, with pull-to-refresh and
 * load-more. Both gestures and initData call getRechargeList, which requests currentPage with
 * pageSize items. currentPage is the shared state: refresh resets it to 1, load-more raises it
 * before the request, and a failure steps it back. On page 1 the list is cleared before results
 * are added, and the status layout shows either the content or an empty view. On later pages, a
 * short page ends load-more. Tapping a row opens the detail screen for that record's order id.
 */
package xdqc.com.like.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.GetRechargeListApi;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.ui.adapter.FamilyRechargeRecordAdapter;
import xdqc.com.like.widget.StatusLayout;

/**
 * 家缴充值记录
 */
public final class FamilyRechargeRecordActivity extends AppActivity implements StatusAction {

    SmartRefreshLayout smartRereshLayout;
    RecyclerView recyclerView;
    FamilyRechargeRecordAdapter familyRechargeRecordAdapter;

    /**
     * Pages count from 1, and page 1 is what both refresh and the status view logic test for.
     */
    int currentPage = 1;
    /**
     * Used both as the request size and as the threshold for detecting the last page.
     */
    int pageSize = 10;

    @Override
    public StatusLayout getStatusLayout() {
        // Looked up by id on each call rather than cached in a field.
        return findViewById(R.id.statusLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.family_recharge_record_activity;
    }

    @Override
    protected void initView() {
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onFail lowers it again so a failed
                // load-more does not skip a page.
                currentPage++;
                getRechargeList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                getRechargeList();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(familyRechargeRecordAdapter = new FamilyRechargeRecordAdapter());
        familyRechargeRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The order id is passed as a string, built with toString, to the detail screen's
                // start method.
                FamilyRechargeRecordInfoActivity.start(getContext(), familyRechargeRecordAdapter.getData().get(position).getOrderId().toString());
            }
        });
    }

    @Override
    protected void initData() {
        getRechargeList();
    }

    /**
     * 获取充值列表
     */
    private void getRechargeList() {
        EasyHttp.get(this)
                .api(new GetRechargeListApi()
                        .setPage(currentPage)
                        .setPerPage(pageSize))
                .request(new HttpCallback<HttpData<List<GetRechargeListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GetRechargeListApi.Bean>> data) {
                        // The null check guards only the refresh indicators; the rows are still
                        // added and the status view still updated.
                        if (smartRereshLayout != null) {
                            if (1 == currentPage) {
                                smartRereshLayout.finishRefresh();
                                // Clearing the old rows makes a refresh replace the list instead
                                // of appending to it.
                                familyRechargeRecordAdapter.setList(null);
                            } else {
                                smartRereshLayout.finishLoadMore();
                                // For example, with pageSize 10, a third page that returns 4
                                // records ends load-more. This check runs only after page 1, so a
                                // short first page does not set the no-more-data state.
                                if (data.getData().size() < pageSize) {
                                    smartRereshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                        familyRechargeRecordAdapter.addData(data.getData());
                        // Only a page-1 result decides between content and empty. Later pages
                        // never switch the status view.
                        if (1 == currentPage) {
                            if (familyRechargeRecordAdapter.getData().size() > 0) {
                                showComplete();
                            } else {
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Every failure shows a toast and stops the refresh and load-more
                        // indicators. A failed load-more goes back a page, so the next one asks
                        // for the same page again.
                        toast(e.getMessage());
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        if (smartRereshLayout != null) {
                            smartRereshLayout.finishRefresh();
                            smartRereshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
