/*
 * Shows one tab of the pin page: a highlighted counter hint, a pull-to-refresh list filled with
 * placeholder strings, and an exchange dialog with selectable amounts. initView styles the hint
 * and installs refresh and load-more handlers that call pinMoneyAdapter. That adapter only exists
 * once initData creates it, so the handlers assume initData has run. The goods list is shared by
 * the first fill, by refresh and by load-more. The parent calls refresh() to scroll the content
 * back to the top.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.TitleBarFragment;
import xdqc.com.like.ui.activity.HomeActivity;
import xdqc.com.like.ui.adapter.PinMoneyAdapter;

public final class PinMoneyFrag extends TitleBarFragment<HomeActivity> {

    SmartRefreshLayout smartRereshLayout;
    TextView txt_pin_num_hint;
    NestedScrollView nestedScrollView;
    RecyclerView recyclerView;
    PinMoneyAdapter pinMoneyAdapter;
    /**
     * Working list of row values. Refresh replaces its contents, and load-more appends whatever it
     * currently holds.
     */
    List<String> goods = new ArrayList<>();
    /**
     * Built on the first exchange click and reused by every later click.
     */
    BaseDialog exchangeDialog;

    public static PinMoneyFrag newInstance() {
        return new PinMoneyFrag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_pin_money;
    }

    @Override
    protected void initView() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        setOnClickListener(R.id.txtWithDraw, R.id.txt_exchange);
        txt_pin_num_hint = findViewById(R.id.txt_pin_num_hint);
        // Index trace: five characters come before "10", so span 5..7 covers exactly those two
        // digits. The string ends with "30" plus one last character, so length-3..length-1 covers
        // "30".
        String hint = "今日已参团" + "10" + "/30,次，可领取次数" + "30" + "次";
        SpannableString spannableString = new SpannableString(hint);//自定义内容
        // Each number gets the same colour and is drawn 1.5 times larger. Moving the numbers or
        // changing their digit count would shift these fixed offsets.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2BBC91")), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2BBC91")), hint.length() - 3, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), hint.length() - 3, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_pin_num_hint.setText(spannableString);


        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the whole current goods list again: fifteen more rows before any
                // refresh, ten more after one.
                pinMoneyAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the indicator first, then rebuilds the list as ten entries, 0 to 9, and
                // gives it to the adapter as its new contents.
                if (smartRereshLayout != null) {
                    smartRereshLayout.finishRefresh();
                }
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add("" + i);
                }
                pinMoneyAdapter.setList(goods);
            }
        });
    }

    @Override
    protected void initData() {

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here, after initView installed the listeners that depend on this
        // assignment.
        recyclerView.setAdapter(pinMoneyAdapter = new PinMoneyAdapter());
        for (int i = 0; i < 15; i++) {
            goods.add("" + i);
        }
        // First load of fifteen rows, 0 to 14.
        pinMoneyAdapter.addData(goods);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_exchange) {
                if (exchangeDialog == null) {
                    List<String> list = new ArrayList<>();
                    list.add("100");
                    list.add("300");
                    list.add("500");
                    exchangeDialog = new BaseDialog.Builder<>(getContext())
                            .setContentView(R.layout.dialog_pin_money_exchange)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .create();
                    RecyclerView recyclerView = exchangeDialog.getContentView().findViewById(R.id.recyclerView);
                    recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pin_money_exchange_money, list) {
                        // Position of the selected amount. It starts at 0, so the first amount,
                        // "100", is highlighted when the dialog first opens.
                        int currentChooseIndex = 0;

                        @Override
                        protected void convert(BaseViewHolder holder, String s) {
                            TextView textView = holder.getView(R.id.txtMoney);
                            // The position is stored as the tag at bind time so the click handler
                            // can read which item was tapped.
                            textView.setTag(holder.getAdapterPosition());
                            textView.setText(s);
                            // Background level 0 is the unselected look and level 1 the selected
                            // one. Resetting to 0 first stops a recycled view from keeping an old
                            // highlight.
                            textView.getBackground().setLevel(0);
                            if (currentChooseIndex == holder.getAdapterPosition()) {
                                textView.getBackground().setLevel(1);
                            }
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int position = (int) view.getTag();
                                    currentChooseIndex = position;
                                    // Rebinds every item, so the old selection drops to level 0
                                    // and only the new one shows level 1.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
                exchangeDialog.show();
        }
    }

    public void refresh() {
        // Only scrolls to the top; the list contents are not reloaded.
        nestedScrollView.smoothScrollTo(0, 0);
    }

}
