/*
 * Shows the subsidies the user can still claim as a list, with a footer that holds the claiming
 * rules. initData starts two independent requests: one fills the list and the other fills the
 * rules text in the footer. Pull-to-refresh empties the adapter and loads the list again. Tapping
 * a row's claim button posts that row's id, removes the row locally on success, and switches to
 * the empty-state layout once nothing is left.
 */
package xdqc.com.like.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.CanReceiveListApi;
import xdqc.com.like.http.api.ReceiveMoneyApi;
import xdqc.com.like.http.api.RuleApi;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.ui.adapter.GetSubidyAdapter;
import xdqc.com.like.widget.StatusLayout;

/**
 * 领取补贴金界面
 */
public final class GetSubsidyActivity extends AppActivity implements StatusAction {

    /**
     * Load-more is switched off in initView, so this container only does pull-down refresh.
     */
    SmartRefreshLayout smartRereshLayout;
    RecyclerView recyclerView;
    TextView txtContent;

    /**
     * The adapter's data list drives the rows and also supplies the id sent when a row is claimed;
     * the rules footer is attached to it as well.
     */
    GetSubidyAdapter subidyAdapter;

    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, GetSubsidyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_subidy_activity;
    }

    @Override
    protected void initView() {

        // Sets the status bar to light (non-dark) text for this screen.
        getStatusBarConfig().statusBarDarkFont(false).init();

        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setEnableLoadMore(false);
        smartRereshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing first is required because getCanReceiveList appends with addData;
                // without it each refresh would show the old rows twice.
                subidyAdapter.setList(null);
                getCanReceiveList();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned inline so that the click listener, the footer setup and the
        // refresh callback all use this same instance.
        recyclerView.setAdapter(subidyAdapter = new GetSubidyAdapter());
        // Only views registered here fire onItemChildClick; the id check below then limits the
        // action to the claim button.
        subidyAdapter.addChildClickViewIds(R.id.txtGet);
        subidyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.txtGet)
                    receiveMoney(position);
            }
        });

        // The footer is built in code as a vertical layout padded dp_20 on every side, with a bold
        // title followed by the rules body.
        LinearLayout footerLayout = new LinearLayout(getContext());
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_20);
        footerLayout.setPadding(padding, padding, padding, padding);

        TextView txtTitle = new TextView(getContext());
        txtTitle.setText("领取规则");
        txtTitle.setTextColor(getResources().getColor(R.color.text_color33));
        // The unit is px because getDimensionPixelSize has already turned the sp dimension into
        // pixels.
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_13));
        txtTitle.getPaint().setFakeBoldText(true);
        footerLayout.addView(txtTitle);

        // The rules body is kept as a field because getRule fills it later, when its reply
        // arrives.
        txtContent = new TextView(getContext());
        txtContent.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
        txtContent.setTextColor(getResources().getColor(R.color.text_color66));
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        footerLayout.addView(txtContent);

        subidyAdapter.setFooterView(footerLayout);

    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initData() {
        // The two requests do not depend on each other, so the list and the rules may come back in
        // either order.
        getCanReceiveList();
        getRule();
    }

    private void getCanReceiveList() {
        EasyHttp.get(this)
                .api(new CanReceiveListApi())
                .request(new HttpCallback<HttpData<List<CanReceiveListApi.Bean>>>(GetSubsidyActivity.this) {
                    @Override
                    public void onSucceed(HttpData<List<CanReceiveListApi.Bean>> result) {

                        // The refresh spinner is stopped on both the success path and the failure
                        // path, so a pull-down never leaves it running.
                        if (smartRereshLayout != null)
                            smartRereshLayout.finishRefresh();

                        // A non-empty reply is appended and the status layout switches to content;
                        // a reply of size 0 shows the empty-state image and text instead.
                        if (result.getData().size() > 0) {
                            subidyAdapter.addData(result.getData());
                            showComplete();
                        } else {
                            //没有补贴可领取数据
                            showLayout(getResources().getDrawable(R.mipmap.ic_subsidy_no_data), "暂无补贴金可领", null);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Calling super keeps HttpCallback's default failure handling before the
                        // spinner is stopped.
                        super.onFail(e);
                        if (smartRereshLayout != null)
                            smartRereshLayout.finishRefresh();
                    }
                });
    }

    /**
     * The id is read from the adapter's data at the given position at the moment the request is
     * built.
     */
    private void receiveMoney(int index) {
        EasyHttp.post(this)
                .api(new ReceiveMoneyApi().setId(subidyAdapter.getData().get(index).getId()))
                .request(new HttpCallback<HttpData<Void>>(GetSubsidyActivity.this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        toast(result.getMessage());
                        // On success the row is removed locally instead of reloading the list;
                        // notifyDataSetChanged rebinds every row so positions match the new
                        // indexes, e.g. after claiming index 1 of 3 the old index 2 becomes index
                        // 1.
                        subidyAdapter.getData().remove(index);
                        subidyAdapter.notifyDataSetChanged();

                        // Claiming the last row leaves the list empty, so the same empty state as
                        // an empty first load is shown.
                        if (subidyAdapter.getData().size() == 0) {
                            //没有补贴可领取数据
                            showLayout(getResources().getDrawable(R.mipmap.ic_subsidy_no_data), "暂无补贴金可领", null);
                        }
                    }
                });
    }

    private void getRule() {
        EasyHttp.get(this)
                .api(new RuleApi().setType("receiveday"))
                .request(new HttpCallback<HttpData<RuleApi.Bean>>(GetSubsidyActivity.this) {
                    @Override
                    public void onSucceed(HttpData<RuleApi.Bean> result) {
                        // Each explain line is followed by a newline, so ["a", "b"] becomes
                        // "a\nb\n".
                        StringBuffer content = new StringBuffer("");
                        for (String explain : result.getData().getExplains()) {
                            content.append(explain);
                            content.append("\n");
                        }

                        // This relies on txtContent having been created in initView before the
                        // reply arrives.
                        txtContent.setText(content);
                    }

                    @Override
                    public void onStart(Call call) {
                        // 不执行默认的请求开始处理
                    }
                });
    }

}
