/*
 * Shows one paged income list, filtered by the type string handed to newInstance, inside a status
 * layout that offers load-more only. initData fetches page 1, and each load-more gesture advances
 * currentPage and fetches again. The hosting activity can call refresh to start over at page 1
 * with its own refresh layout. Every request goes through getIncomeList, whose callback replaces
 * the list on page 1 and appends on later pages; on page 1 it also switches between the content
 * and an empty-state view. isParentRefresh, currentPage and incomeActivitySmartRefreshLayout are
 * shared by all these paths.
 */
package xdqc.com.like.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import okhttp3.Call;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.app.TitleBarFragment;
import xdqc.com.like.http.api.IncomeListApi;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.ui.activity.mine.IncomeActivity;
import xdqc.com.like.ui.adapter.IncomeAdapter;
import xdqc.com.like.widget.StatusLayout;

public final class IncomeFrag extends TitleBarFragment<IncomeActivity> implements StatusAction {

    /**
     * Argument key under which newInstance stores the type; getIncomeList reads it back with the
     * same key and sends it as the request's type.
     */
    private static final String INTENT_KEY_IN_TYPE = "type";

    RecyclerView recyclerView;
    IncomeAdapter incomeAdapter;

    public static IncomeFrag newInstance(String type) {
        IncomeFrag frag = new IncomeFrag();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_IN_TYPE,type);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }

    SmartRefreshLayout smartRereshLayout;
    boolean isParentRefresh=false;
    @Override
    protected int getLayoutId() {
        return R.layout.frag_common_recyclerview_norefresh_only_loadmore;
    }

    @Override
    protected void initView() {
        smartRereshLayout=findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A user load-more is not driven by the activity, so the request's start and end
                // handling runs normally again after an earlier refresh call.
                isParentRefresh=false;
                IncomeFrag.this.currentPage++;
                getIncomeList();

            }
        });
    }

    /**
     * One-based page index sent with each request; 1 means a reload that replaces the list.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    @Override
    protected void initData() {
        this.recyclerView=findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(incomeAdapter = new IncomeAdapter());
        getIncomeList();
    }

    private void getIncomeList() {
        EasyHttp.get(this)
                .api(new IncomeListApi().setPage(currentPage).setPageSize(pageSize).setType(getString(INTENT_KEY_IN_TYPE)))
                .request(new HttpCallback<HttpData<List<IncomeListApi.Bean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // When the activity drives the refresh, the base callback's start handling
                        // is skipped; onEnd does the same for the end handling.
                        if (isParentRefresh==false)
                            super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<List<IncomeListApi.Bean>> data) {
                        if(null!= smartRereshLayout) {
                            if (1 == currentPage) {
                                smartRereshLayout.finishRefresh();
                                // Clearing the list before addData below makes page 1 replace the
                                // old rows instead of appending to them.
                                incomeAdapter.setList(null);
                                if (incomeActivitySmartRefreshLayout!=null)
                                    incomeActivitySmartRefreshLayout.finishRefresh();
                            }else { //load more

                                smartRereshLayout.finishLoadMore();
                                // A short page ends paging: with pageSize 20, a reply of 12 items
                                // turns off further load-more, while exactly 20 items leaves it
                                // on.
                                if (data.getData().size()<pageSize)
                                    smartRereshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        incomeAdapter.addData(data.getData());
                        // The empty or content state is decided only on page 1; later pages only
                        // append.
                        if (1==currentPage){
                            if (incomeAdapter.getData().size()>0){
                                showComplete();
                            }else{
                                showLayout(getResources().getDrawable(R.mipmap.ic_subsidy_no_data),"暂无收益",null);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed load-more goes back a page, so the next one asks for the same
                        // page again.
                        if (currentPage > 1)
                            currentPage--;
                        // Both the refresh and the load-more indicators are stopped, since the
                        // failing request could have been either kind.
                        if(null!= smartRereshLayout) {
                            smartRereshLayout.finishRefresh();
                            smartRereshLayout.finishLoadMore();
                        }
                        if (incomeActivitySmartRefreshLayout!=null)
                            incomeActivitySmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (isParentRefresh==false)
                            super.onEnd(call);
                    }
                });

    }

    SmartRefreshLayout incomeActivitySmartRefreshLayout;
    /**
     * Reloads from page one on behalf of the hosting activity. Its layout is kept so that page
     * one's reply, or its failure, also finishes that refresh.
     */
    public void refresh(SmartRefreshLayout smartRefreshLayout) {
        // Set before the request so that onStart and onEnd skip the base handling for it.
        isParentRefresh=true;
        currentPage=1;
        getIncomeList();
        this.incomeActivitySmartRefreshLayout=smartRefreshLayout;
    }
}
