/*
 * Shows a business tab where an image banner header sits above a list of shop rows inside a
 * pull-to-refresh layout, with a separate menu fragment that opens business screens. initView
 * wires everything once. It builds the banner header, fills the menu and the shared goods list
 * with placeholder entries, and attaches the header to the shops adapter. It then registers
 * refresh and load-more handlers that rewrite or append those rows. Clicking the city label opens
 * a city picker whose first result becomes the label text, and the search label opens goods
 * search.
 */
package xdqc.com.like.ui.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.TitleBarFragment;
import xdqc.com.like.http.api.MenusApi;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.ui.activity.ChooseCityActivity;
import xdqc.com.like.ui.activity.HomeActivity;
import xdqc.com.like.ui.activity.business.BusinessesActivity;
import xdqc.com.like.ui.activity.business.SecondTypeBusinessActivity;
import xdqc.com.like.ui.activity.home.GoodsSearchActivity;
import xdqc.com.like.ui.adapter.HomeBusinessesAdapter;
import xdqc.com.like.ui.fragment.common.MenusFragment;

public final class BusinessFrag extends TitleBarFragment<HomeActivity> {

    public static BusinessFrag newInstance() {
        return new BusinessFrag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_business;
    }

    TextView txt_city;
    SmartRefreshLayout smartRereshLayout;
    RecyclerView rv_shops;
    BGABanner banner_top;
    MenusFragment menusFragment;
    View shopHeader;
    HomeBusinessesAdapter shopsAdapter;
    /**
     * Shared by the first fill, every load-more and every refresh, so whatever it holds at that
     * moment is what the adapter receives.
     */
    List<String> goods = new ArrayList<>();

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(getAttachActivity(), findViewById(R.id.view_top));
        txt_city = findViewById(R.id.txt_city);
        setOnClickListener(R.id.txt_city, R.id.txt_search_shop);
        smartRereshLayout = findViewById(R.id.smartRereshLayout);

        // Inflated with no parent because the adapter, not this layout, places it as the list
        // header.
        shopHeader = View.inflate(getContext(), R.layout.layout_business_header,null);
        banner_top = shopHeader.findViewById(R.id.banner_top);
        banner_top.setAdapter(new BGABanner.Adapter<AppCompatImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, AppCompatImageView itemView, String model, int position) {
                // The 10dp radius is converted to pixels for the screen, e.g. 30px at density 3.
                // Cropping runs first, so the corners are cut on the already cropped image.
                GlideApp.with(getContext()).load(model).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics())))).into(itemView);
            }
        });
        List<String> banners = new ArrayList<>();
        banners.add("http://p1.so.qhimgs1.com/t017396e7850e93b0e1.jpg");
        banners.add("http://p1.so.qhimgs1.com/t0124e1ae9212f3b791.jpg");
        banners.add("http://p1.so.qhimgs1.com/t01950fe11892797c11.jpg");
        banner_top.setData(banners,null);

        banner_top.setIndicatorVisibility(false);
        banner_top.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

            }
        });

        // Fifteen placeholder entries go into both lists, so the menu gets 15 empty beans and
        // goods holds "0" to "14".
        List<MenusApi.Bean> menus = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            goods.add(i+"");
            menus.add(new MenusApi.Bean());
        }

        // The menu fragment must already exist under this id in the parent fragment manager. If it
        // is absent, findFragmentById returns null and initMenus throws.
        menusFragment = (MenusFragment) getParentFragmentManager().findFragmentById(R.id.frag_business_menu);
        menusFragment.initMenus(menus);
        menusFragment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                toast("position"+position);
                // Even positions open the second-type screen and odd ones the businesses list,
                // e.g. position 0 goes to SecondTypeBusinessActivity and 3 goes to
                // BusinessesActivity.
                if(position%2 == 0){
                    startActivity(SecondTypeBusinessActivity.class);
                }else{
                    startActivity(BusinessesActivity.class);
                }
            }
        });

        rv_shops = findViewById(R.id.rv_shops);
        rv_shops.setLayoutManager(new LinearLayoutManager(getContext()));
        shopsAdapter = new HomeBusinessesAdapter();
        rv_shops.setAdapter(shopsAdapter);
        // The header is attached before any rows, so the banner stays above the shop items.
        shopsAdapter.setHeaderView(shopHeader);
        shopsAdapter.addData(goods);

        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Appends the current goods contents again after a one-second delay: 15
                        // more rows after the first fill, or 10 more once a refresh has run. The
                        // load-more indicator then closes.
                        shopsAdapter.addData(goods);
                        smartRereshLayout.finishLoadMore();
                    }
                },1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed right away, before the rows are rebuilt, since
                // the rebuild below runs synchronously.
                if(smartRereshLayout != null)
                    smartRereshLayout.finishRefresh();
                // Goods is rebuilt as "0" to "9", and those ten entries replace the adapter's
                // rows.
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(i+"");
                }
                shopsAdapter.setList(goods);
            }
        });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's choice, so this tab flips the status bar
        // handling its parent applies.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_city) {
            ChooseCityActivity.start(getAttachActivity(), new ChooseCityActivity.OnChooseCityListener() {
                @Override
                public void onSucceed(String... citys) {
                    // Takes only the first city passed back, so the listener needs at least one
                    // value. An empty array would throw here.
                    txt_city.setText(citys[0]);
                }
            });
        } else if (id == R.id.txt_search_shop) {
            GoodsSearchActivity.start(getActivity());
        }
    }
}
