/*
 * Builds a goods search screen where hot and history tags are shown while the search box is empty,
 * and a two-column result grid replaces them after a search. Pressing the search button hides the
 * tag sections, then one second later stores the query in LocalData, reloads the history tags and
 * fills the shared goods list with placeholder entries. Pull-to-refresh resets that list to ten
 * entries, and load-more appends its contents to the adapter. Tapping a history tag copies it into
 * the search box, and the delete icon wipes both the stored history and the shown tags.
 */
package xdqc.com.like.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.widget.layout.flowlayout.FlowLayout;
import com.hjq.widget.layout.flowlayout.TagAdapter;
import com.hjq.widget.layout.flowlayout.TagFlowLayout;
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
import xdqc.com.like.app.LocalData;
import xdqc.com.like.ui.adapter.FragGoodsAdapter;
import xdqc.com.like.widget.StatusLayout;

public final class GoodsSearchActivity extends AppActivity
        implements StatusAction {

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, GoodsSearchActivity.class));
    }
    LinearLayout line_history;
    TextView txt_hot_hint;
    TagFlowLayout flowlayoutHot;
    TagFlowLayout flowlayoutHistory;
    TagAdapter tagAdapterHistory;
    TagAdapter tagAdapterHot;
    public EditText et_search;
    SmartRefreshLayout smartRereshLayout;
    RecyclerView rv_goods;
    FragGoodsAdapter fragGoodsAdapter;
    /**
     * Holds the history loaded once in initHistroy and is the first list handed to the history
     * TagAdapter; later searches give the adapter a different list from LocalData.
     */
    List<String> dataHistory = new ArrayList<>();
    List<String> dataHot = new ArrayList<>();
    /**
     * Shared by refresh, load-more and search: each of them either rebuilds it or hands it to
     * fragGoodsAdapter.
     */
    List<String> goods = new ArrayList<>();


    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_search_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this,findViewById(R.id.view_top));

        et_search =  findViewById(R.id.et_search);
        txt_hot_hint =  findViewById(R.id.txt_hot_hint);
        flowlayoutHot =  findViewById(R.id.flowlayoutHot);
        line_history =  findViewById(R.id.line_history);
        flowlayoutHistory =  findViewById(R.id.flowlayoutHistory);
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends whatever goods currently holds, so after a refresh (ten entries) each
                // load-more adds those ten entries again.
                fragGoodsAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (smartRereshLayout != null) {
                    smartRereshLayout.finishRefresh();
                }
                // Refresh discards earlier search or load-more entries and starts over with the
                // strings "0" to "9".
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(""+i);
                }
                fragGoodsAdapter.setList(goods);
            }
        });
        rv_goods =  findViewById(R.id.rv_goods);
        // Two items per row.
        rv_goods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_goods.setAdapter(fragGoodsAdapter = new FragGoodsAdapter());
        // Routes the close, search and history-delete views to onClick below.
        setOnClickListener(R.id.img_close, R.id.txt_search,R.id.img_history_del);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box brings the tag sections back and hides the results; typing
                // non-empty text changes nothing until search is pressed.
                if(TextUtils.isEmpty(s)) {
                    txt_hot_hint.setVisibility(View.VISIBLE);
                    flowlayoutHot.setVisibility(View.VISIBLE);
                    line_history.setVisibility(View.VISIBLE);
                    flowlayoutHistory.setVisibility(View.VISIBLE);
                    rv_goods.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        initHistroy();
    }



    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_close) {
            onLeftClick(view);
        }else if (view.getId() == R.id.txt_search) {
            // The keyboard is hidden even when the box is empty, in which case nothing else
            // happens.
            hideKeyboard(view);
            if(!TextUtils.isEmpty(et_search.getText().toString())) {
                txt_hot_hint.setVisibility(View.GONE);
                flowlayoutHot.setVisibility(View.GONE);
                line_history.setVisibility(View.GONE);
                flowlayoutHistory.setVisibility(View.GONE);
                // Runs after a 1000 ms delay on the thread that created the Handler, and reads
                // et_search only when it runs, so text edited during the delay is what gets stored
                // and searched.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the query before the history is read back just below, so the
                        // reloaded tags include this search.
                        LocalData.setSearchHistory(et_search.getText().toString(),10);
                        // Null only if initHistroy has not run yet, since initData creates the
                        // adapter.
                        if(tagAdapterHistory != null)
                        {
                            tagAdapterHistory.setMTagDatas(LocalData.getSearchHistory());
                            tagAdapterHistory.notifyDataChanged();
                        }
                        // Each search's 15 entries replace whatever the list already holds.
                        goods.clear();
                        for (int i = 0; i < 15; i++) {
                            goods.add(""+i);
                        }
                        fragGoodsAdapter.setList(goods);
                        // The grid is shown only after the list is filled, so it never appears
                        // empty for a non-empty query.
                        rv_goods.setVisibility(View.VISIBLE);
                    }
                },1000);

            }
        }else if (view.getId() == R.id.img_history_del) {
            // Clears the stored history and then empties the list the adapter currently holds, so
            // the tags disappear without reloading from LocalData.
            LocalData.clearSearchHistory();
            if(tagAdapterHistory != null)
            {
                tagAdapterHistory.getMTagDatas().clear();
                tagAdapterHistory.notifyDataChanged();
            }

        }
    }

    /**
     * Loads saved history into dataHistory, builds one styled TextView per tag, and makes tag taps
     * fill the search box.
     */
    private void initHistroy() {
        dataHistory.addAll(LocalData.getSearchHistory());
        flowlayoutHistory.setAdapter(
                tagAdapterHistory = new TagAdapter<String>(dataHistory) {
                    // Pixel sizes are read once per adapter, not on every getView call.
                    int padding5 = getResources().getDimensionPixelSize(R.dimen.dp_5);
                    int padding15 = getResources().getDimensionPixelSize(R.dimen.dp_15);

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // A new TextView is built for every tag: 15dp horizontal and 5dp vertical
                        // padding, centred text, with the text size given in pixels from the sp_14
                        // dimension.
                        TextView view = new TextView(getContext());
                        view.setPadding(padding15,padding5,padding15,padding5);
                        view.setBackgroundResource(R.drawable.shape_overall_white_bak_c);
                        view.setTextColor(getResources().getColor(R.color.text_color33));
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_14));
                        view.setGravity(Gravity.CENTER);
                        view.setText(s);
                        return view;
                    }
                });
        flowlayoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 取适配器当前显示的数据，搜索后历史列表会被替换
                String tag = (String) tagAdapterHistory.getMTagDatas().get(position);
                et_search.setText(tag);
                // Puts the cursor after the copied text, for example position 5 for a five-letter
                // tag.
                et_search.setSelection(tag.length());
                return false;
            }
        });
    }
}
