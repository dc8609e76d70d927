/*
 * Shows a list of timed-sale goods from placeholder strings under a shopping countdown view.
 * initView wires refresh and load-more to the shared goods list, configures the countdown with
 * margins and a fixed stop time, and creates the adapter. initData must come after it, since it
 * puts 15 entries into goods and the adapter. Refresh replaces the rows with ten entries;
 * load-more appends goods again.
 */
package xdqc.com.like.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.widget.view.countdown.CountDownViewForShopping;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppFragment;
import xdqc.com.like.ui.activity.home.GoodsTimeActivity;
import xdqc.com.like.ui.adapter.FragGoodsTimeAdapter;
import xdqc.com.like.widget.StatusLayout;

public final class GoodTimeFragment extends AppFragment<GoodsTimeActivity>
        implements StatusAction {

    public static GoodTimeFragment newInstance() {
        return new GoodTimeFragment();
    }
    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_good_time;
    }

    FragGoodsTimeAdapter fragGoodsTimeAdapter;
    SmartRefreshLayout smartRereshLayout;
    RecyclerView rv_goods;
    List<String> goods=new ArrayList<>();
    /**
     * Countdown shown with the list; it is set up once in initView.
     */
    CountDownViewForShopping countDownViewForShopping;

    @Override
    protected void initView() {
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Adds the current goods contents again: 15 rows before any refresh and 10 after.
                fragGoodsTimeAdapter.addData(goods);

                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh indicator before the rows are rebuilt.
                if (smartRereshLayout != null) smartRereshLayout.finishRefresh();

                // goods becomes "0" to "9". setList replaces the earlier rows.
                goods.clear();
                for (int i = 0; i < 10; i++) goods.add(i + "");
                fragGoodsTimeAdapter.setList(goods);

            }
        });

        countDownViewForShopping=findViewById(R.id.countDownViewForShopping);
        // Passes the dp_5 dimension, converted to pixels, as the first and third margin values and
        // 0 for the other two.
        countDownViewForShopping.setTextViewMargin(
                getResources().getDimensionPixelSize(R.dimen.dp_5), 0,
                getResources().getDimensionPixelSize(R.dimen.dp_5), 0);
        // A fixed long literal. The stop time does not change on refresh or load-more.
        countDownViewForShopping.setStopTime(1635257800000l);

        rv_goods = findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_goods.setAdapter(fragGoodsTimeAdapter = new FragGoodsTimeAdapter());
    }

    @Override
    protected void initData() {
        // Appends "0" to "14" to the empty goods list, so the list opens with 15 rows.
        for (int i=0;i<15;i++) goods.add(i+"");
        fragGoodsTimeAdapter.addData(goods);

    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }
}
