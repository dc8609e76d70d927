/*
 * Goods screen with a search entry and twelve tabs, each backed by its own GoodFragment in a
 * ViewPager. initView tints the back icon white, builds the search hint with a 16dp search icon,
 * and wires up clicks. initData then creates one fragment per title and binds the tab layout to
 * the pager. The close icon goes back through onLeftClick, and the search text opens
 * GoodsSearchActivity.
 */
package xdqc.com.like.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.fragment.GoodFragment;
import xdqc.com.like.utils.DrawableColorChange;
import xdqc.com.like.utils.TextAndPictureUtil;

/**
 * desc:商品
 */
public final class GoodsActivity extends AppActivity {

    AppCompatImageView img_close;
    TextView txt_search;
    SlidingTabLayout tablayout;
    ViewPager viewpager;
    /**
     * Twelve titles, made of three labels repeated four times; this count sets how many fragments
     * initFrags creates.
     */
    private String[] mTitles = {"全部", "周边", "超值特卖", "全部", "周边", "超值特卖", "全部", "周边", "超值特卖", "全部", "周边", "超值特卖"};
    /**
     * Filled by initFrags in title order, so fragment i belongs to tab i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, GoodsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_activity;
    }

    @Override
    protected void initView() {
        // ImmersionBar pads view_top by the status-bar height so its content sits below the status
        // bar.
        ImmersionBar.setTitleBar(this, findViewById(R.id.view_top));
        getStatusBarConfig().statusBarDarkFont(false).init();
        img_close = findViewById(R.id.img_close);
        DrawableColorChange colorFilter = new DrawableColorChange(getContext());
        // Gets the back icon recolored white and uses it in place of the original drawable.
        Drawable drawable_close = colorFilter.changeColorById(R.mipmap.ic_back, R.color.white);
        img_close.setImageDrawable(drawable_close);
        txt_search = findViewById(R.id.txt_search);
        // The text is the hint with the search icon drawn at 16dp by 16dp, with sizes converted to
        // pixels.
        txt_search.setText(TextAndPictureUtil.getText(getContext(), "输入商品名称搜索", R.mipmap.ic_search, getResources().getDimensionPixelSize(R.dimen.dp_16), getResources().getDimensionPixelSize(R.dimen.dp_16)));
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        setOnClickListener(img_close, txt_search);
    }

    @Override
    protected void initData() {
        initFrags();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                // The close icon reuses the title bar's left-click action.
                onLeftClick(v);
                break;
            case R.id.txt_search:
                GoodsSearchActivity.start(getActivity());
                break;
        }
    }

    private void initFrags() {
        // Creates one GoodFragment per title; newInstance takes no arguments, so nothing tells a
        // fragment which tab it sits under.
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(GoodFragment.newInstance());
        }
        // Pairs titles and fragments by index and builds the pager's adapter through this
        // activity's fragment manager.
        tablayout.setViewPager(viewpager, mTitles, GoodsActivity.this, mFragments);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
    }
}
