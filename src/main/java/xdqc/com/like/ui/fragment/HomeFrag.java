/*
 * Builds the home screen: a title area that switches between a time-of-day greeting and a masked
 * phone number on every resume, and a two-column goods grid whose scrolling header holds three
 * image banners, a menu fragment, a two-per-row goods marquee and activity shortcut images. The
 * top banner is filled from a BannerApi request; the other banners and images load fixed addresses
 * through Glide. The goods list field is shared by the marquee and the grid: initView seeds it,
 * refresh refills it in place, and load-more appends its contents again. initView assigns
 * marqueeView, and onStart and onStop start and stop it, so initView has to run before onStart.
 * Clicks from the search box, header shortcuts and activity images all arrive at onClick and are
 * routed by view id.
 */
package xdqc.com.like.ui.fragment;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.TitleBarFragment;
import xdqc.com.like.http.api.BannerApi;
import xdqc.com.like.http.api.MenusApi;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.support.MarqueeEntity;
import xdqc.com.like.ui.activity.HomeActivity;
import xdqc.com.like.ui.activity.home.GoodsActivity;
import xdqc.com.like.ui.activity.home.GoodsChooseActivity;
import xdqc.com.like.ui.activity.home.GoodsPinActivity;
import xdqc.com.like.ui.activity.home.GoodsSearchActivity;
import xdqc.com.like.ui.activity.home.GoodsTimeActivity;
import xdqc.com.like.ui.adapter.HomeGoodsAdapter;
import xdqc.com.like.ui.fragment.common.MenusFragment;

/**
 * Description :  首页
 */
public final class HomeFrag extends TitleBarFragment<HomeActivity> {
    /**
     * Pull-to-refresh container around the goods grid; the listener set at the end of initView
     * drives both refresh and load-more.
     */
    SmartRefreshLayout smartRereshLayout;
    /**
     * Inflated by hand with no parent and later given to the grid adapter as its header, so every
     * header child is found through homeHeader.findViewById rather than the fragment's own
     * findViewById.
     */
    View homeHeader;
    BGABanner banner_center, banner_top, banner_bottom;
    AppCompatImageView image_goods_choose, image_goods_pin, image_goods_time;
    /**
     * Looked up in the parent fragment manager by container id; initView calls initMenus on it
     * straight away.
     */
    MenusFragment menusFragment;
    RecyclerView rv_goods;
    HomeGoodsAdapter goodsAdapter;
    TextView txt_time_mes;
    TextView txt_top_hint;
    TextView txt_phone;

    AppCompatImageView image_person;

    /**
     * Backing data shared by the marquee rows and the goods grid; entries are index numbers as
     * text.
     */
    List<String> goods = new ArrayList<>();
    /**
     * Assigned in initView and flipped only between onStart and onStop.
     */
    MarqueeView marqueeView;

    public static HomeFrag newInstance() {
        return new HomeFrag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home;
    }

    /**
     * 设置时间段问候语
     */
    int mesId = R.string.string_time_mes_good_morning;

    @Override
    protected void initView() {
        //标题栏适配状态栏高度
        ImmersionBar.setTitleBar(getAttachActivity(), findViewById(R.id.view_top));
        txt_time_mes = findViewById(R.id.txt_time_mes);
        txt_top_hint = findViewById(R.id.txt_top_hint);
        image_person = findViewById(R.id.image_person);
        txt_phone = findViewById(R.id.txt_phone);
        //搜索商品
        setOnClickListener(R.id.txt_search_commodity);
        // Runs checkLogin on every ON_RESUME, including a return from another screen, so the title
        // area follows the current login state; every other lifecycle event falls into the empty
        // default.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_RESUME:
                        checkLogin();
                        break;
                    default:
                }

            }
        });
        smartRereshLayout = findViewById(R.id.smartRereshLayout);

        //HeaderView
        homeHeader = View.inflate(getContext(), R.layout.layout_home_header, null);
        //顶部banner
        banner_top = homeHeader.findViewById(R.id.banner_top);
        //设置适配器以及填充
        banner_top.setAdapter(new BGABanner.Adapter<AppCompatImageView, BannerApi.Bean>() {
            // Center-crops each bean's image and then rounds its corners by 10 dp turned into
            // pixels at the current density, e.g. 10 dp at density 3.0 gives 30 px; the int cast
            // drops any fraction.
            @Override
            public void fillBannerItem(BGABanner banner, AppCompatImageView itemView, BannerApi.Bean model, int position) {
                GlideApp.with(getContext())
                        .load(model.getImagePath())
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                        .into(itemView);
            }
        });
        List<String> topImages = new ArrayList<>();
        topImages.add("http://p1.so.qhimgs1.com/t017396e7850e93b0e1.jpg");
        topImages.add("http://p1.so.qhimgs1.com/t0124e1ae9212f3b791.jpg");
        topImages.add("http://p1.so.qhimgs1.com/t01950fe11892797c11.jpg");

        //关闭指示点
        banner_top.setIndicatorVisibility(false);
        //点击监听
        banner_top.setDelegate(new BGABanner.Delegate<AppCompatImageView, BannerApi.Bean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, AppCompatImageView itemView, BannerApi.Bean model, int position) {

            }
        });
        //Banner数据
        EasyHttp.get(this)
                .api(new BannerApi())
                .request(new HttpCallback<HttpData<List<BannerApi.Bean>>>(this) {
                    // super.onSucceed runs first so the base callback still handles the reply,
                    // then the list is logged as JSON and handed to the top banner with a null
                    // second argument to setData.
                    @Override
                    public void onSucceed(HttpData<List<BannerApi.Bean>> data) {
                        super.onSucceed(data);
                        Log.e("HomeActivity-------->>", new Gson().toJson(data.getData()));
                        banner_top.setData(data.getData(), null);
                    }
                });

        //顶部点击监听
        homeHeader.findViewById(R.id.image_choose).setOnClickListener(this);
        // The three header shortcuts share the fragment as listener and are told apart by id in
        // onClick.
        homeHeader.findViewById(R.id.image_phone).setOnClickListener(this);
        homeHeader.findViewById(R.id.image_pin).setOnClickListener(this);

        //MenusFragment
        List<MenusApi.Bean> menuList = new ArrayList<>();
        // One loop fills goods with the fifteen strings "0" to "14" and the menu with fifteen
        // empty beans, so the grid and the marquee both start with 15 items.
        for (int i = 0; i < 15; i++) {
            goods.add(i + "");
            menuList.add(new MenusApi.Bean());
        }
        // Requires a MenusFragment to already be attached at frag_home_menu under the parent
        // fragment manager; the cast and the initMenus call depend on it.
        menusFragment = (MenusFragment) getParentFragmentManager().findFragmentById(R.id.frag_home_menu);
        menusFragment.initMenus(menuList);

        //滚动播放商品
        int size = goods.size();
        marqueeView = homeHeader.findViewById(R.id.marqueeView);
        ComplexViewMF complexViewMF = new ComplexViewMF(getContext());
        List<MarqueeEntity<String>> entityList = new ArrayList<>();

        // Rounds size / 2 upward, because each marquee row carries two goods: with 15 goods, 15 %
        // 2 is 1, so count is 7 + 1 = 8.
        int count = size % 2 > 0 ? size / 2 + 1 : size / 2;

        // Row i takes goods 2i and 2i + 1; the inner break stops at the end of the list, so with
        // 15 goods the last row (i = 7) gets only index 14 and ComplexViewMF fills just its first
        // text view.
        for (int i = 0; i < count; i++) {
            MarqueeEntity<String> entity = new MarqueeEntity<>();
            for (int j = 0; j < 2; j++) {
                if (size > i * 2 + j) {
                    entity.getEntities().add(goods.get(i * 2 + j));
                } else {
                    break;
                }
            }
            entityList.add(entity);
        }

        // The factory gets its rows before it is attached to the marquee view.
        complexViewMF.setData(entityList);
        marqueeView.setMarqueeFactory(complexViewMF);
        // Clicking a marquee row toasts the clicked object.
        marqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, Object obj, int position) {
                toast(obj);
            }
        });

        //中间的banner
        banner_center = homeHeader.findViewById(R.id.banner_center);
        //设置适配器以及填充
        banner_center.setAdapter(new BGABanner.Adapter<AppCompatImageView, String>() {
            // Same crop and 10 dp rounding as the top banner, but the model here is the image
            // address string itself.
            @Override
            public void fillBannerItem(BGABanner banner, AppCompatImageView itemView, String model, int position) {
                GlideApp.with(getContext())
                        .load(model)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                        .into(itemView);
            }
        });
        List<String> centerImages = new ArrayList<>();
        centerImages.add("http://p1.so.qhimgs1.com/t017396e7850e93b0e1.jpg");

        //设置填充数据
        banner_center.setData(centerImages, null);
        //关闭指示点
        banner_center.setIndicatorVisibility(false);
        //点击监听
        banner_center.setDelegate(new BGABanner.Delegate<AppCompatImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, AppCompatImageView itemView, String model, int position) {

            }
        });


        // These three images open the choose, pin and time activity screens through onClick.
        image_goods_choose = homeHeader.findViewById(R.id.image_goods_choose);
        image_goods_pin = homeHeader.findViewById(R.id.image_goods_pin);
        image_goods_time = homeHeader.findViewById(R.id.image_goods_time);
        image_goods_choose.setOnClickListener(this);
        image_goods_pin.setOnClickListener(this);
        image_goods_time.setOnClickListener(this);
        // Each shortcut image gets the same center-crop plus 10 dp rounded-corner transform used
        // in the banners.
        GlideApp.with(getContext())
                .load("http://p1.so.qhimgs1.com/t017396e7850e93b0e1.jpg")
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                .into(image_goods_choose);
        GlideApp.with(getContext())
                .load("http://p1.so.qhimgs1.com/t0124e1ae9212f3b791.jpg")
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                .into(image_goods_pin);
        GlideApp.with(getContext())
                .load("http://p1.so.qhimgs1.com/t01950fe11892797c11.jpg")
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                .into(image_goods_time);
        //底部banner
        banner_bottom = homeHeader.findViewById(R.id.banner_bottom);
        //设置适配器以及填充
        banner_bottom.setAdapter(new BGABanner.Adapter<AppCompatImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, AppCompatImageView itemView, String model, int position) {
                GlideApp.with(getContext())
                        .load(model)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                        .into(itemView);
            }
        });
        List<String> bottomImages = new ArrayList<>();
        bottomImages.add("http://p1.so.qhimgs1.com/t017396e7850e93b0e1.jpg");

        //设置填充数据
        banner_bottom.setData(bottomImages, null);
        //关闭指示点
        banner_bottom.setIndicatorVisibility(false);
        //点击监听
        banner_bottom.setDelegate(new BGABanner.Delegate<AppCompatImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, AppCompatImageView itemView, String model, int position) {

            }


        });

        homeHeader.findViewById(R.id.txt_good_more).setOnClickListener(this);

        //商品列表
        rv_goods = findViewById(R.id.rv_goods);
        // Two goods per grid row.
        rv_goods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_goods.setAdapter(goodsAdapter = new HomeGoodsAdapter());
        // Putting the header in the adapter makes the banners, marquee and shortcuts scroll
        // together with the goods as one list.
        goodsAdapter.setHeaderView(homeHeader);
        goodsAdapter.addData(goods);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Appends the current goods contents again, so each load-more adds goods.size()
                // items (15 after setup, 10 after a refresh) before the loading indicator is
                // closed.
                goodsAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新时，重新计算时间
                showTimeContent();

                // The refresh indicator is closed before the list is rebuilt; the null check
                // guards the field inside the listener.
                if (smartRereshLayout != null) {
                    smartRereshLayout.finishRefresh();
                }
                // goods is cleared and refilled in place with "0" to "9", then passed to setList
                // to replace the adapter contents; the marquee rows built in initView are not
                // rebuilt here.
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add(i + "");
                }
                goodsAdapter.setList(goods);
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Returns the opposite of the base class's answer.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Dispatches by view id: search opens GoodsSearchActivity; the more link and the three header
     * shortcuts all open GoodsActivity; each activity image opens its own screen. Any other id
     * does nothing.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_search_commodity) {
            GoodsSearchActivity.start(getActivity());
        } else if (id == R.id.txt_good_more) {
            GoodsActivity.start(getActivity());
        }
        //一些常用统一跳转
        else if (id == R.id.image_choose) {
            GoodsActivity.start(getActivity());
        } else if (id == R.id.image_phone) {
            GoodsActivity.start(getActivity());
        } else if (id == R.id.image_pin) {
            GoodsActivity.start(getActivity());
        }

        //活动跳转
        else if (id == R.id.image_goods_choose) {
            GoodsChooseActivity.start(getActivity());
        } else if (id == R.id.image_goods_pin) {
            GoodsPinActivity.start(getActivity());
        } else if (id == R.id.image_goods_time) {
            GoodsTimeActivity.start(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping begins each time the fragment becomes visible and is paired with stopFlipping
        // in onStop.
        marqueeView.startFlipping();
    }

    /**
     * Builds one marquee row view per MarqueeEntity from marquee_view_home, writing up to two
     * strings into its two text views.
     */
    public class ComplexViewMF extends MarqueeFactory<LinearLayout, MarqueeEntity<String>> {
        /**
         * Created once from the factory's context and reused for every row.
         */
        private LayoutInflater inflater = null;

        public ComplexViewMF(Context mContext) {
            super(mContext);
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public LinearLayout generateMarqueeItemView(MarqueeEntity<String> data) {
            LinearLayout mView = (LinearLayout) inflater.inflate(R.layout.marquee_view_home, null);
            TextView tv_title_one = mView.findViewById(R.id.tv_title_one);
            TextView tv_title_two = mView.findViewById(R.id.tv_title_two);
            // A text view is only set and made VISIBLE when its entry exists; otherwise it keeps
            // the layout's own text and visibility, and null data or a null entity list returns
            // the layout unfilled.
            if (data != null) {
                if (data.getEntities() != null) {
                    if (data.getEntities().size() >= 1) {
                        tv_title_one.setText(data.getEntities().get(0));
                        tv_title_one.setVisibility(View.VISIBLE);
                    }
                    if (data.getEntities().size() >= 2) {
                        tv_title_two.setText(data.getEntities().get(1));
                        tv_title_two.setVisibility(View.VISIBLE);
                    }
                }
            }
            return mView;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the flipping started in onStart while the fragment is not visible.
        marqueeView.stopFlipping();
    }

    /**
     * 按当前时间显示问候语
     */
    public void showTimeContent() {
        // Picks the greeting from the device's current hour: before 12 is morning, 12 to 17 is
        // afternoon, 18 onward is evening; at 14:30 HOUR_OF_DAY is 14, which selects afternoon.
        final Calendar date = Calendar.getInstance();
        if (date.get(Calendar.HOUR_OF_DAY) < 12) {
            mesId = R.string.string_time_mes_good_morning;
        } else if (date.get(Calendar.HOUR_OF_DAY) < 18) {
            mesId = R.string.string_time_mes_good_afternoon;
        } else {
            mesId = R.string.string_time_mes_good_evening;
        }
        // The text is set inside a block passed to post, which reads mesId when it runs.
        post(() -> {
            txt_time_mes.setText(mesId);
        });
    }

    /**
     * Logged out: shows the greeting and hint, hides avatar and phone, and refreshes the greeting.
     * Logged in: the reverse, loading a sample drawable cropped to a circle as the avatar and
     * showing the masked phone.
     */
    private void checkLogin() {
        if (!isLogin()) {
            //若未登陆
            txt_time_mes.setVisibility(View.VISIBLE);
            txt_top_hint.setVisibility(View.VISIBLE);
            image_person.setVisibility(View.GONE);
            txt_phone.setVisibility(View.GONE);
            showTimeContent();
        } else {
            //若已登陆
            txt_time_mes.setVisibility(View.GONE);
            txt_top_hint.setVisibility(View.GONE);
            image_person.setVisibility(View.VISIBLE);
            txt_phone.setVisibility(View.VISIBLE);

            GlideApp.with(this)
                    .load(R.drawable.example_bg)
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(image_person);
            //用户手机号
            String phone = "18600001234";
            // substring(7, 11) keeps indexes 7 to 10, the last four digits of an 11-digit number,
            // behind a fixed three-digit prefix and four asterisks; a string shorter than 11
            // characters would throw StringIndexOutOfBoundsException.
            txt_phone.setText("186****" + phone.substring(7, 11));
        }
    }
}
