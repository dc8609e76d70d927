/*
 * Lists the household accounts for one kind of utility. Both start and the add screen carry the
 * kind as an intent extra. The list begins with ten placeholder rows. Pull-to-refresh replaces the
 * rows, and load-more appends the shared goods list again. The title bar's right button opens the
 * add-account screen, and a successful add refreshes this list.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.action.KeyboardAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.adapter.RechargeAccountAdapter;
import xdqc.com.like.widget.StatusLayout;

//我家缴费-户号管理
public final class FamilyRechargeAccountActivity extends AppActivity implements StatusAction, KeyboardAction {

    SmartRefreshLayout smartRereshLayout;
    RecyclerView recyclerView;
    RechargeAccountAdapter rechargeAccountAdapter;

    /**
     * Shared by the initial fill, refresh and load-more. The adapter rows are rebuilt from it.
     */
    List<String> goods = new ArrayList<>();

    @Log
    public static void start(Context context, String rechargeType) {
        Intent intent = new Intent(context, FamilyRechargeAccountActivity.class);
        intent.putExtra(FamilyRechargeActivity.INTENT_TYPE_KEY, rechargeType);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recharge_account_activity;
    }

    @Override
    protected void initView() {
        String rechargeType = getString(FamilyRechargeActivity.INTENT_TYPE_KEY);
        switch (rechargeType){
            case FamilyRechargeActivity.INTENT_TYPE_ELECTRIC:
                break;
            case FamilyRechargeActivity.INTENT_TYPE_GAS:
                break;
            case FamilyRechargeActivity.INTENT_TYPE_WATER:
                break;
        }
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends whatever goods holds at that moment. After the initial fill that is the
                // ten entries "0" to "9", so each load-more adds ten repeated rows.
                rechargeAccountAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // goods is refilled with "0" to "9". setList puts these in place of the rows the
                // adapter already shows.
                if(smartRereshLayout !=null) smartRereshLayout.finishRefresh();
                goods.clear();
                for (int i =0; i<10; i ++){
                    goods.add(""+i);
                }
                rechargeAccountAdapter.setList(goods);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before the first addData, and the refresh and load-more callbacks
        // use it too. This assignment must stay ahead of any refresh being triggered.
        recyclerView.setAdapter(rechargeAccountAdapter = new RechargeAccountAdapter(getString(FamilyRechargeActivity.INTENT_TYPE_KEY)));
        for (int i =0; i<10; i ++){
            goods.add(""+i);
        }
        rechargeAccountAdapter.addData(goods);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View v) {
        // Passes the same utility kind on to the add screen. The listener overload returns the
        // result through a callback and not through onActivityResult.
        FamilyRechargeAddAccountActivity.start(this, getString(FamilyRechargeActivity.INTENT_TYPE_KEY), new FamilyRechargeAddAccountActivity.OnAddAccountListener() {
            @Override
            public void onAddSuccess() {
                // autoRefresh runs the onRefresh callback above, so the list is rebuilt after a
                // successful add.
                smartRereshLayout.autoRefresh();
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

}
