/*
 * Shows a two-column grid of goods built from placeholder strings, under a radio group of sort
 * options whose price button carries a three-state arrow. The check-change listener keeps its own
 * level counter. On its first call it attaches a click handler to the price button that steps the
 * arrow, and every selection change resets the arrow to level 0. Refresh and load-more share the
 * goods list with initData, which needs the adapter that initView creates.
 */
package xdqc.com.like.ui.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppFragment;
import xdqc.com.like.ui.activity.home.GoodsActivity;
import xdqc.com.like.ui.adapter.FragGoodsAdapter;
import xdqc.com.like.widget.StatusLayout;

public final class GoodFragment extends AppFragment<GoodsActivity>
        implements StatusAction {

    public static GoodFragment newInstance() {
        return new GoodFragment();
    }
    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_good;
    }

    FragGoodsAdapter fragGoodsAdapter;
    SmartRefreshLayout smartRereshLayout;
    RecyclerView rv_goods;
    List<String> goods=new ArrayList<>();
    RadioGroup rg_factor;

    @Override
    protected void initView() {
        rg_factor = findViewById(R.id.rg_factor);
        rg_factor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Arrow level of the price button, from 0 to 2. It lives in the listener so that both
            // the check-change handler and the price click handler read and write it.
            int currentPriceLevel=0;
            private AppCompatRadioButton rbPrice;
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The price button and its click handler are set up lazily on the first selection
                // change. Before that change, the price button has no click handler of its own.
                if (rbPrice==null) {
                    rbPrice = group.findViewById(R.id.rb_factor_price);

                    rbPrice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cycles the price sort arrow through levels 0, 1, 2
                            if (++currentPriceLevel >2) currentPriceLevel=0;
                            // Index 2 of getCompoundDrawables is the drawable on the right side of
                            // the button. The button must have one there, or this call fails.
                            rbPrice.getCompoundDrawables()[2].setLevel(currentPriceLevel);
                        }
                    });
                }
                // Any selection change, including one to price, starts the arrow again from level
                // 0.
                currentPriceLevel=0;
                rbPrice.getCompoundDrawables()[2].setLevel(currentPriceLevel);
                switch (checkedId) {

                    case R.id.rb_factor_complex: break;

                    case R.id.rb_factor_price : break;

                    case R.id.rb_factor_num   : break;
                }

            }
        });
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the current goods contents, so repeated load-mores repeat the same
                // values.
                fragGoodsAdapter.addData(goods);

                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh indicator before the grid is rebuilt.
                if (smartRereshLayout != null) smartRereshLayout.finishRefresh();

                // goods becomes "0" to "9". setList replaces the earlier rows.
                goods.clear();
                for (int i = 0; i < 10; i++) goods.add(i + "");
                fragGoodsAdapter.setList(goods);

            }
        });

        rv_goods = findViewById(R.id.rv_goods);
        // Two columns, so the initial 15 entries fill 8 rows, the last with one cell.
        rv_goods.setLayoutManager(new GridLayoutManager(getContext(),2));
        rv_goods.setAdapter(fragGoodsAdapter = new FragGoodsAdapter());
    }

    @Override
    protected void initData() {
        // Appends "0" to "14" to the initially empty goods and shows them. This relies on initView
        // having created the adapter.
        for (int i=0;i<15;i++) goods.add(i+"");
        fragGoodsAdapter.addData(goods);

    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }
}
