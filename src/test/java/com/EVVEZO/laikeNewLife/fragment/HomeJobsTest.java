package com.EVVEZO.laikeNewLife.fragment;

import static com.EVVEZO.laikeNewLife.TestServer.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.TestServer;
import com.EVVEZO.laikeNewLife.activity.MainActivity;
import com.EVVEZO.laikeNewLife.activity.SearchResultsPageActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean;
import com.EVVEZO.laikeNewLife.fragment.home.HomeItemAllFragment;
import com.EVVEZO.laikeNewLife.fragment.home.HomeItemGuessYouLikeFragment;
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI;
import com.EVVEZO.laikeNewLife.tools.UserManageUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import server.AppServer;

/** The home tab (HomePageFragment20 and its controls) and the older home, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Without a login: the home's pages, its goods paging, then a copied title offered as a search. */
    @Test
    public void homeTabShowsItsContentAndOffersTheCopiedTitle() {
        TestServer.start();
        copy("车载手机支架");
        View root = home().getView();
        TestServer.waitFor(() -> texts(root).containsAll(Arrays.asList("首页", "女装", "签到", "咨询顾问",
                "新生活App全新上线，领券购物更省钱", "无线蓝牙耳机降噪", "家用大容量电热水壶")));
        RecyclerView goods = root.findViewById(R.id.rv_home_superHotStyle);
        TestServer.waitFor(() -> goods.getAdapter().getItemCount() == 14 + 2);
        loadMore(goods);
        TestServer.waitFor(() -> goods.findViewById(R.id.ll_end).isShown());

        View search = popup(R.id.tv_intelligentSearch_content);
        assertEquals("车载手机支架", text(search, R.id.tv_intelligentSearch_content));
        search.findViewById(R.id.tv_intelligentSearch_search).performClick();
        Intent next = nextActivity();
        assertEquals(SearchResultsPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("车载手机支架", next.getStringExtra("keywords"));
    }

    /** The new user's red packet is taken, its poster shared, and then no longer offered. */
    @Test
    public void redPacketIsTakenOnceAndItsPosterShared() throws Exception {
        TestServer.start();
        login();
        MyApplication.mUser.setVip_coupon(null);
        HomePageFragment20 home = home();
        View red = popup(R.id.tv_redPackage_amount);
        assertEquals("5.00", text(red, R.id.tv_redPackage_amount));
        red.findViewById(R.id.img_redPackage_receive).performClick();
        TestServer.waitFor(() -> red.findViewById(R.id.ll_redEnvelope_get).isShown());
        assertEquals("恭喜获得5.00元红包", text(red, R.id.tv_redPackage_getAmouant));
        red.findViewById(R.id.img_redPackage_get).performClick();
        popup(R.id.tv_share_friend);
        home.isShowRedPackage(false);
        popup(R.id.banner_activeImg);
    }

    /** The user's VIP coupon is claimed on the server, dropped from the stored user, and the cards page opens. */
    @Test
    public void vipCouponIsClaimedAndOpensTheCards() throws Exception {
        TestServer.start();
        login();
        home();
        View card = popup(R.id.tv_pop_card_time);
        assertEquals("有效期至：2030-12-31", text(card, R.id.tv_pop_card_time));
        card.findViewById(R.id.img_pop_card_get).performClick();
        assertEquals(LocalAPI.H5_CARD_VOUCHER, nextActivity().getStringExtra("webUrl"));
        assertNull(MyApplication.mUser.getVip_coupon());
        assertNull(UserManageUtil.getUserInfo(RuntimeEnvironment.getApplication()).getVip_coupon());
        assertEquals("没有可领取的会员卡", call("/user/vipCoupon/get", "token", MyApplication.mUser.getToken()).get("msg").getAsString());
    }

    /** The older home, hosted: its "all" page, the guess-you-like page paging 10 at a time, and a refused page asked again. */
    @Test
    public void olderHomeWorksWhenHosted() {
        TestServer.start();
        HomePageFragment home = host(new HomePageFragment());
        TestServer.waitFor(() -> texts(home.getView()).containsAll(Arrays.asList("全部", "猜你喜欢", "女装", "新人免单", "10:00", "抢购中")));
        ((ViewPager) home.getView().findViewById(R.id.vp_view_home)).setCurrentItem(1);
        Fragment guess = page(home, HomeItemGuessYouLikeFragment.class);
        TestServer.waitFor(() -> guess.getView() != null && list(guess).getAdapter().getItemCount() == 10 + 1);
        loadMore(list(guess));
        TestServer.waitFor(() -> list(guess).getAdapter().getItemCount() == 14 + 1);

        ((ViewPager) home.getView().findViewById(R.id.vp_view_home)).setCurrentItem(0);
        RecyclerView goods = page(home, HomeItemAllFragment.class).getView().findViewById(R.id.rv_home_superHotStyle);
        TestServer.waitFor(() -> goods.getAdapter().getItemCount() == 10 + 2);
        AppServer.answerOnce("/account/goods/list", "{\"code\":1,\"msg\":\"网络繁忙\"}");
        loadMore(goods);
        TestServer.waitFor(() -> !goods.findViewById(R.id.pb_loading).isShown());
        goods.scrollToPosition(0);
        TestServer.idle(100);
        loadMore(goods);
        TestServer.waitFor(() -> goods.getAdapter().getItemCount() == 14 + 2);
    }

    /** The home tab as the main screen shows it, told to go on with its popups as after the version check. */
    private static HomePageFragment20 home() {
        HomePageFragment20 home = host(new HomePageFragment20());
        MainActivity.homePageFragemt = home;
        home.isShowRedPackage(true);
        return home;
    }

    /** The older home's page of this type, kept by the home itself. */
    private static Fragment page(Fragment home, Class<? extends Fragment> type) {
        return home.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_public0);
    }

    // ---- helpers shared with GoodsJobsTest

    private static final Random RANDOM = new Random();

    /** Registers a fresh phone on the server replacement and logs it in as the app's user. */
    public static void login() throws Exception {
        String phone = "137" + String.format("%08d", RANDOM.nextInt(100_000_000));
        call("/account/sendSms", "phone", phone, "type", "register");
        call("/account/register", "mobile", phone, "code_sms", AppServer.lastSmsCode(phone), "password", "pw");
        MyApplication.mUser = new Gson().fromJson(call("/account/login", "username", phone, "password", "pw").get("data"), UserInfoBean.class);
    }

    /** Shows the fragment in an activity of its own, as the main screen shows its tabs. */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    public static void copy(String text) {
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** Scrolls the list to its end, where it asks for the next page. */
    public static void loadMore(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.idle(500);
    }

    /** The content of the popup showing with a view of this id, once it shows. */
    public static View popup(int id) {
        TestServer.waitFor(() -> {
            android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    public static Intent nextActivity() {
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts shown under the view (none while it is not there). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view != null && view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
