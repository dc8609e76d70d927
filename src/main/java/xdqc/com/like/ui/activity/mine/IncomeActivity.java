/*
 * Shows today's income and the total income above a set of tabs, one IncomeFrag per income type
 * reported by the server. initData loads the totals and the type list; the first type reply builds
 * the titles and fragments and binds them to the tab strip and pager. Pull-to-refresh always
 * reloads the totals. It then either retries the type list, if no tabs exist yet, or asks the
 * visible tab's fragment to refresh. The right title-bar action shows the income rules, fetched
 * once and then cached.
 */
package xdqc.com.like.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.IncomeApi;
import xdqc.com.like.http.api.IncomeTypeApi;
import xdqc.com.like.http.api.RuleApi;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.ui.activity.LocalStringActivity;
import xdqc.com.like.ui.fragment.IncomeFrag;

/**
 * 收益界面
 */
public final class IncomeActivity extends AppActivity {

    SmartRefreshLayout smartRereshLayout;
    SlidingTabLayout tablayout;
    ViewPager viewpager;
    TextView txtMoney, txtTotalMoney;


    /**
     * Titles and fragments are index-aligned: title i labels fragment i, and both are filled in
     * the same loop in getIncomeType.
     */
    private String[] mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, IncomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.income_activity;
    }

    /**
     * Cached rule text; it stays empty until the first successful rules request.
     */
    String content;

    @Override
    public void onRightClick(View view) {
        // The first tap fetches the "income" rules, caches the joined text and opens it; later
        // taps reuse the cache without a request. If the fetch fails, content stays empty and the
        // next tap tries again.
        if (TextUtils.isEmpty(content)) {
            EasyHttp.get(this)
                    .api(new RuleApi().setType("income"))
                    .request(new HttpCallback<HttpData<RuleApi.Bean>>(IncomeActivity.this) {
                        @Override
                        public void onSucceed(HttpData<RuleApi.Bean> result) {
                            StringBuffer content = new StringBuffer("");
                            for (String explain : result.getData().getExplains()) {
                                content.append(explain);
                                content.append("\n");
                            }

                            // The field is reached through IncomeActivity.this because the local
                            // StringBuffer shadows its name.
                            IncomeActivity.this.content = content.toString();

                            LocalStringActivity.start(getContext(), "收益说明", IncomeActivity.this.content);
                        }

                        @Override
                        public void onStart(Call call) {
                            // 不执行默认的请求开始处理
                        }
                    });
        } else {
            LocalStringActivity.start(getContext(), "收益说明", content);
        }
    }

    @Override
    protected void initView() {

        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // The header totals are reloaded on every refresh, whether or not tabs exist.
                getIncome();

                // With no tabs yet, for example after a failed first type request, the type list
                // is requested again and the spinner stops at once, because there is no fragment
                // to hand the refresh to.
                if (mFragments.size() == 0) {
                    getIncomeType();
                    smartRereshLayout.finishRefresh();
                    return;
                }

                ((IncomeFrag) mFragments.get(tablayout.getCurrentTab())).refresh(smartRereshLayout);
            }
        });

        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        txtMoney = findViewById(R.id.txtMoney);
        txtTotalMoney = findViewById(R.id.txtTotalMoney);

    }

    @SingleClick
    @Override
    public void onClick(View view) {
    }

    @Override
    protected void initData() {
        getIncome();
        getIncomeType();
    }

    private void initFrags() {
        // Binds the tab strip to the pager with titles and fragments, so it must run only after
        // both arrays are filled.
        tablayout.setViewPager(viewpager, mTitles, IncomeActivity.this, mFragments);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void getIncome() {
        EasyHttp.get(this)
                .api(new IncomeApi())
                .request(new HttpCallback<HttpData<IncomeApi.Bean>>(IncomeActivity.this) {
                    @Override
                    public void onSucceed(HttpData<IncomeApi.Bean> result) {
                        // A reply without data returns early and leaves the figures already shown.
                        if (result == null || result.getData() == null) {
                            return;
                        }

                        IncomeApi.Bean data = result.getData();

                        // Today's value is shown as received; the total gets a label prefix.
                        txtMoney.setText(data.getToday());
                        txtTotalMoney.setText("累计收益：" + data.getTotal());
                    }
                });
    }

    private void getIncomeType() {
        EasyHttp.get(this)
                .api(new IncomeTypeApi())
                .request(new HttpCallback<HttpData<List<IncomeTypeApi.Bean>>>(IncomeActivity.this) {
                    @Override
                    public void onSucceed(HttpData<List<IncomeTypeApi.Bean>> result) {
                        // A second reply (a refresh sent its request before the first came back)
                        // is dropped, so the tabs are built once.
                        if (result == null || result.getData() == null || mFragments.size() > 0) {
                            return;
                        }

                        List<IncomeTypeApi.Bean> beans = result.getData();

                        // Fragments are appended, not replaced; only the first reply gets here, so
                        // tabs are not doubled.
                        mTitles = new String[beans.size()];
                        // For example, two types give two titles and two IncomeFrag instances,
                        // each created with its own type's id.
                        for (int i = 0; i < beans.size(); i++) {
                            mTitles[i] = beans.get(i).getName();

                            mFragments.add(IncomeFrag.newInstance(beans.get(i).getId()));
                        }

                        initFrags();
                    }
                });
    }
}
