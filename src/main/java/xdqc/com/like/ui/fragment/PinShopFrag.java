/*
 * Shows a pin tab that matches the money tab, except that it uses PinShopAdapter and has no click
 * handling or dialog. initView styles the hint text and installs refresh and load-more handlers
 * that call the adapter. initData creates the list and that adapter, so it must run before any
 * pull. The parent calls refresh() to scroll the content back to the top.
 */
package xdqc.com.like.ui.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.TitleBarFragment;
import xdqc.com.like.ui.activity.HomeActivity;
import xdqc.com.like.ui.adapter.PinShopAdapter;

public final class PinShopFrag extends TitleBarFragment<HomeActivity> {

    SmartRefreshLayout smartRereshLayout;
    TextView txt_pin_num_hint;
    NestedScrollView nestedScrollView;
    RecyclerView recyclerView;
    PinShopAdapter pinShopAdapter;
    List<String> goods = new ArrayList<>();

    public static PinShopFrag newInstance() {
        return new PinShopFrag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_pin_shop;
    }

    @Override
    protected void initView() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        txt_pin_num_hint = findViewById(R.id.txt_pin_num_hint);
        // Span offsets work as in the money tab: 5..7 covers the "10" after the five leading
        // characters, and length-3..length-1 covers the "30" before the last character.
        String hint = "今日已参团" + "10" + "/30,次，可领取次数" + "30" + "次";
        SpannableString spannableString = new SpannableString(hint);//自定义内容
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2BBC91")), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2BBC91")), hint.length() - 3, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), hint.length() - 3, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_pin_num_hint.setText(spannableString);


        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the whole current goods list again, so each load-more adds as many rows
                // as goods holds.
                pinShopAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the indicator, then replaces goods with ten entries, 0 to 9, and sets
                // them as the adapter's list.
                if (smartRereshLayout != null) {
                    smartRereshLayout.finishRefresh();
                }
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add("" + i);
                }
                pinShopAdapter.setList(goods);
            }
        });
    }

    @Override
    protected void initData() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(pinShopAdapter = new PinShopAdapter());
        // First fill of fifteen rows, 0 to 14, before any refresh.
        for (int i = 0; i < 15; i++) {
            goods.add("" + i);
        }
        pinShopAdapter.addData(goods);
    }

    /**
     * No views in this fragment register this listener, so it does nothing.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
    }

    public void refresh() {
        // Only scrolls the content to the top; the data is unchanged.
        nestedScrollView.smoothScrollTo(0, 0);
    }

}
