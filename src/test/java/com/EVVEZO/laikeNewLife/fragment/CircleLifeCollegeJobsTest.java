/*
 * Runs MainActivity's circle, life and school tabs, and the screens they open, under Robolectric
 * against TestServer, logging the seeded user in through LoginAct before each flow. Screens are
 * followed with next, which builds the activity that the last screen started from its own intent.
 * Lists are read through their BaseQuickAdapter data. Visible text is flattened by texts into
 * "|"-joined strings, so most checks are substring matches against server answers. Answers that
 * arrive asynchronously are awaited with TestServer.waitFor.
 */
package com.EVVEZO.laikeNewLife.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.TestServer;
import com.EVVEZO.laikeNewLife.activity.MainActivity;
import com.EVVEZO.laikeNewLife.activity.college.CourseActivity;
import com.EVVEZO.laikeNewLife.activity.life.EarningsActivity;
import com.EVVEZO.laikeNewLife.activity.life.GoodsDetailsActivity;
import com.EVVEZO.laikeNewLife.activity.life.OrderDetailsActivity;
import com.EVVEZO.laikeNewLife.activity.life.PaySuccessActivity;
import com.EVVEZO.laikeNewLife.activity.video.CustomVideoActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.circle.CircleOptimizationBean;
import com.EVVEZO.laikeNewLife.fragment.savemoney.SaveMarketingReaterilItemFragment;
import com.EVVEZO.laikeNewLife.fragment.savemoney.SaveOptimizationItemFragment;
import com.EVVEZO.laikeNewLife.login.LoginAct;
import com.EVVEZO.laikeNewLife.model.MessageEvent;
import com.EVVEZO.laikeNewLife.tools.CommonUtil;
import com.EVVEZO.laikeNewLife.tools.down_utils.DownConstant;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * The jobs of MainActivity's tabs 1-3 and of what they open, against the server replacement (seeded
 * user 13800000002): the save-money circle, life goods and orders, the business school, video and
 * big images.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleLifeCollegeJobsTest {

    /** Both kinds of the circle show their areas as tabs (also listed by 更多); each area's page lists its own articles, ten a page. */
    @Test
    public void circleAreasAreTabsWithTheirArticlesPaged() {
        MainActivity main = tab(1);
        // The circle pages load after the tab opens; only pages with a created view are counted.
        TestServer.waitFor(() -> pages(main, SaveOptimizationItemFragment.class).size() == 2);
        assertEquals("[每日爆款, 好物推荐]", tabs(main.findViewById(R.id.tabs_save_ooptimization)));
        // 更多 lists the areas; picking one shows its tab
        main.findViewById(R.id.img_saveMoneyCircle_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The idle lets the popup's list lay out before its second row's holder is fetched.
        TestServer.idle(100);
        ((RecyclerView) more.getContentView().findViewById(R.id.rv_circle_more)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs_save_ooptimization)).getSelectedTabPosition());
        assertFalse(more.isShowing());
        ((ViewPager) main.findViewById(R.id.vp_saveMoneyCircle)).setCurrentItem(1);
        // The material pages exist only after the pager moves to its second page.
        TestServer.waitFor(() -> pages(main, SaveMarketingReaterilItemFragment.class).size() == 2);
        assertEquals("[宣传素材, 新手必发]", tabs(main.findViewById(R.id.tabs_save_material)));

        // 516-524: The four areas are taken in tab order, and each is paired with its expected
        // first article and size. The first area shows 10 of its 11 because a page holds ten.
        List<Fragment> areas = pages(main, SaveOptimizationItemFragment.class);
        areas.addAll(pages(main, SaveMarketingReaterilItemFragment.class));
        String[] firsts = {"第2期", "第1期", "第6期", "第5期"};
        int[] sizes = {10, 2, 1, 1};
        for (int i = 0; i < 4; i++) {
            Fragment area = areas.get(i);
            TestServer.waitFor(() -> articles(area).size() > 0);
            assertEquals(sizes[i], articles(area).size());
            assertTrue(articles(area).get(0).getContent().startsWith(firsts[i]));
        }
        // the first area has eleven: a refused second page is asked again by the next scroll to the end, which brings the last
        RecyclerView list = areas.get(0).getView().findViewById(R.id.rv_circle_optimization);
        // Only the next article request fails, which gives the toast below.
        AppServer.answerOnce("/account/circle/article", "{\"code\":1,\"msg\":\"网络繁忙\"}");
        list.smoothScrollBy(0, 100000);
        TestServer.waitFor(() -> "请求失败：网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // 531-534: Scrolling back to the top and then to the end again asks for the same second
        // page, which now succeeds and brings the eleventh article.
        list.scrollToPosition(0);
        TestServer.idle(100);
        list.smoothScrollBy(0, 100000);
        TestServer.waitFor(() -> articles(areas.get(0)).size() == 11);
    }

    /** An article shows its recommended goods; 复制文案 copies its text, 分享 offers it to WeChat (not installed here), a picture opens large. */
    @Test
    public void circleArticleIsCopiedSharedAndShownLarge() {
        MainActivity main = tab(1);
        TestServer.waitFor(() -> pages(main, SaveOptimizationItemFragment.class).size() > 0
                && articles(pages(main, SaveOptimizationItemFragment.class).get(0)).size() > 0);
        Fragment page = pages(main, SaveOptimizationItemFragment.class).get(0);
        CircleOptimizationBean article = articles(page).get(0);
        // The first row's view, on which the copy, share and picture clicks are made.
        View row = ((RecyclerView) page.getView().findViewById(R.id.rv_circle_optimization)).findViewHolderForAdapterPosition(0).itemView;

        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_circle_goods).getVisibility());
        row.findViewById(R.id.tv_circle_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(article.getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.tv_circle_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With the app not installed, the share gives the toast and the popup closes.
        popup.getContentView().findViewById(R.id.tv_share_friend0).performClick();
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());

        RecyclerView pictures = row.findViewById(R.id.rv_circle_imgs);
        // 559-562: The picture at index 1 of three opens the large view, which receives the
        // article's images and shows "2/3".
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_circle_img).performClick();
        Activity big = next(main);
        assertEquals(article.getImgs(), big.getIntent().getStringArrayListExtra("imgUrls"));
        assertEquals("2/3", ((TextView) big.findViewById(R.id.tv_lockBigImg_title)).getText().toString());
    }

    /** The life tab lists all goods page by page and its types; a type lists its goods, a goods opens its details. */
    @Test
    public void lifeGoodsByTypeAndDetails() {
        MainActivity main = tab(2);
        TestServer.waitFor(() -> main.findViewById(R.id.ll_lifeCircle_types) != null);
        View tab = main.findViewById(R.id.ll_lifeCircle_types);
        // The goods list is looked up under the types view's parent, because several lists share
        // the id rv_public0.
        RecyclerView all = ((View) tab.getParent()).findViewById(R.id.rv_public0);
        TestServer.waitFor(() -> data(all).size() == 10);
        all.smoothScrollBy(0, 100000);
        // Ten on the first page, and scrolling to the end loads the last two.
        TestServer.waitFor(() -> data(all).size() == 12);

        TestServer.waitFor(() -> texts(tab).contains("休闲娱乐"));
        // The second child of the types layout is the type tapped.
        TextView type = (TextView) ((ViewGroup) tab).getChildAt(1);
        type.performClick();
        Activity typeList = next(main);
        RecyclerView list = typeList.findViewById(R.id.rv_public0);
        TestServer.waitFor(() -> data(list).size() == 4);
        // The screen's text starts with the back button and the title, then the first goods.
        assertTrue(texts(typeList).startsWith("返回|休闲娱乐|观影单人票|"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = next(typeList);
        TestServer.waitFor(() -> texts(details).contains("观影单人票|星光影城|沧州市运河区解放路124号|0317-2003344|"));
    }

    /** Placing an order makes it on the server; Alipay and WeChat can't pay here, so it comes back unpaid. */
    @Test
    public void placedOrderComesBackUnpaid() {
        Activity order = placeOrder("l01");
        // One tap on plus doubles the quantity, so the total reads 79.80.
        order.findViewById(R.id.tv_placeOrder_plus).performClick();
        assertTrue(texts(order).contains("合计：￥79.80"));
        // 595-602: Toasts are counted before submitting. Up to ten idles of 2000 ms pass before
        // the final wait, because the SDK's answer is a new toast.
        int toasts = ShadowToast.shownToastCount();
        order.findViewById(R.id.tv_placeOrder_submit).performClick();
        // the Alipay SDK takes seconds to answer under Robolectric: its answer is a toast
        BooleanSupplier answered = () -> ShadowToast.shownToastCount() > toasts;
        for (int i = 0; i < 10 && !answered.getAsBoolean(); i++) {
            TestServer.idle(2000);
        }
        TestServer.waitFor(answered);
        // No screen is started and the order screen stays, so the order remains unpaid.
        assertNull(shadowOf(order).getNextStartedActivity());
        assertFalse(order.isFinishing());

        order.findViewById(R.id.rb_placeOrder_wx).performClick();
        order.findViewById(R.id.tv_placeOrder_submit).performClick();
        TestServer.waitFor(() -> "请安装微信后再进行支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(order).getNextStartedActivity());

        // the seeded user's orders are 9001 and 9002: the Alipay one is 9003
        OrderDetailsActivity placed = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("orderId", "9003")).setup().get();
        // 613-614: The new order is still unpaid, and its refund button is hidden.
        TestServer.waitFor(() -> texts(placed).contains("|待支付|双人牛排套餐|x2|￥79.80|"));
        assertEquals(View.GONE, placed.findViewById(R.id.tv_lifeOrderDetails_refund).getVisibility());
    }

    /** The order screen turns a failed result into its message and a paid one into the success page, then earnings and their details. */
    @Test
    public void paidResultLeadsToSuccessAndEarnings() {
        Activity order = placeOrder("l02");
        // 621-625: The order screen hears pay results over EventBus: code 1 shows its message and
        // keeps the screen, code 0 closes it and starts the success page.
        EventBus.getDefault().post(new MessageEvent(1, "支付失败"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        EventBus.getDefault().post(new MessageEvent(0, "支付成功"));
        assertTrue(order.isFinishing());

        Activity success = next(order);
        assertTrue(success instanceof PaySuccessActivity);
        // The back key on the success page leads on to the earnings screen.
        success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        EarningsActivity earnings = (EarningsActivity) next(success);
        TestServer.waitFor(() -> texts(earnings).contains("|18.60|"));
        assertTrue(texts(earnings).contains("累计收益\n32.45"));

        // earningsDetail is called directly with a throwaway view.
        earnings.earningsDetail(new View(earnings));
        Activity detailed = next(earnings);
        RecyclerView list = detailed.findViewById(R.id.rv_public0);
        // Ten details on the first page, and one more after scrolling to the end.
        TestServer.waitFor(() -> data(list).size() == 10);
        assertTrue(texts(detailed).contains("推广佣金-双人牛排套餐|2024-06-25 10:00:00|+1.20|"));
        list.smoothScrollBy(0, 100000);
        TestServer.waitFor(() -> data(list).size() == 11);
    }

    /** A paid order's details offer the refund; once asked for, the order shows as being refunded. */
    @Test
    public void orderDetailsAndRefund() {
        login();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("orderId", "9002")).setup().get();
        // Order 9002 is paid but not used, so the refund is offered.
        TestServer.waitFor(() -> texts(details).contains("|待使用|奶茶任选两杯|x2|￥59.80|消费码：508316274093|"));
        details.findViewById(R.id.tv_lifeOrderDetails_refund).performClick();
        Activity refund = next(details);
        // Choosing the first reason shows its text.
        refund.findViewById(R.id.rb_life_refund_1).performClick();
        assertEquals(View.VISIBLE, refund.findViewById(R.id.tv_life_refund_1).getVisibility());
        refund.findViewById(R.id.tv_life_applyRefund_submit).performClick();
        // The submit answer is awaited through the visibility of its result view.
        TestServer.waitFor(() -> refund.findViewById(R.id.in_life_applyRefund_submit).getVisibility() == View.VISIBLE);

        OrderDetailsActivity again = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("orderId", "9002")).setup().get();
        // 657-658: A fresh details screen reads the new state, and the refund button is gone.
        TestServer.waitFor(() -> texts(again).contains("|退款中|"));
        assertEquals(View.GONE, again.findViewById(R.id.tv_lifeOrderDetails_refund).getVisibility());
    }

    /** The school tab: a course type opens its list; a video course plays its video, an image-text course shows its text. */
    @Test
    public void schoolCoursesOpenByTypeAsVideoOrImageText() {
        MainActivity main = tab(3);
        // The course levels come from the server; this waits for the middle level's unlock
        // condition.
        TestServer.waitFor(() -> texts(main).contains("中级课程|解锁条件：邀请1位粉丝，完成5笔订单|"));
        // the seeded user has eleven fans: the middle level is open
        main.findViewById(R.id.tv_college_intermediate_all).performClick();
        Activity middle = next(main);
        TestServer.waitFor(() -> texts(middle).contains("|中级课程|05:16|第6课 新手如何省钱|"));

        main.findViewById(R.id.tv_recommendCourse_lockAll).performClick();
        Activity courses = next(main);
        RecyclerView list = courses.findViewById(R.id.rv_public0);
        // 674-680: The list holds two courses: the first plays its video, which must be loaded and
        // in START state; the second shows image and text.
        TestServer.waitFor(() -> data(list).size() == 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity video = next(courses);
        TestServer.waitFor(() -> texts(video).contains("第2课 新手如何省钱：领券再下单，返利更多。"));
        ShadowVideoView player = player(video.findViewById(R.id.videoView_course));
        assertEquals("https://img.shop.example/video/course2.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity text = next(courses);
        TestServer.waitFor(() -> texts(text).contains("|课程详情|第3课 新手如何省钱|"));
        assertTrue(texts(text).contains("第3课 新手如何省钱：领券再下单，返利更多。"));
    }

    /** A video opened through CommonUtil plays its address; its download is saved in the app's folder. */
    @Test
    public void videoPlaysAndDownloads() throws Exception {
        byte[] clip = "ftypmp42 a short clip".getBytes();
        // 692-699: A local HttpServer on an ephemeral port answers every path with the same bytes,
        // and the address is built from the port it bound.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", ex -> {
            ex.sendResponseHeaders(200, clip.length);
            ex.getResponseBody().write(clip);
            ex.close();
        });
        host.start();
        String url = "http://127.0.0.1:" + host.getAddress().getPort() + "/clip.mp4";
        try {
            // Created only, not set up, since it serves just as the screen the video starts from.
            CourseActivity from = Robolectric.buildActivity(CourseActivity.class).create().get();
            CommonUtil.INSTANCE.onPlayerVideoSingle(from, url, "");
            CustomVideoActivity video = (CustomVideoActivity) next(from);
            assertEquals(url, player(video.findViewById(R.id.videoView)).getVideoPath());
            // 705-708: The download toasts when it starts and again when done, and the saved
            // file's length must equal the bytes served.
            video.videoDown(new View(video));
            assertEquals("开始下载！", ShadowToast.getTextOfLatestToast());
            TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("下载完成！"));
            assertEquals(clip.length, new File(DownConstant.FILE_PATH + "/clip.mp4").length());
            // A second download is told of once: the first one's view no longer listens.
            int shown = ShadowToast.shownToastCount();
            CommonUtil.INSTANCE.onPlayerVideoSingle(from, url.replace("clip", "clip2"), "");
            ((CustomVideoActivity) next(from)).videoDown(new View(video));
            TestServer.waitFor(() -> ShadowToast.shownToastCount() >= shown + 2 && ShadowToast.getTextOfLatestToast().startsWith("下载完成！"));
            TestServer.idle(300);
            assertEquals(shown + 2, ShadowToast.shownToastCount());
        } finally {
            // Stops the local server even when an assertion fails.
            host.stop(0);
        }
    }

    // ---- helpers

    /** Logs the seeded user in through the app's login screen. */
    private static void login() {
        // Starts the server and logs in through the real login screen, waiting until the token
        // arrives.
        TestServer.start();
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        login.findViewById(R.id.btn_login_commit).performClick();
        TestServer.waitFor(() -> !TextUtils.isEmpty(MyApplication.mUser.getToken()));
    }

    /** The main screen, logged in, on this tab. */
    private static MainActivity tab(int position) {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The array maps positions 0 to 3 to the bottom buttons; any other position throws.
        main.findViewById(new int[]{R.id.bottom_00, R.id.bottom_01, R.id.bottom_02, R.id.bottom_03}[position]).performClick();
        return main;
    }

    /** The order screen of this life goods, reached from its details' 立即购买. */
    private static Activity placeOrder(String goodsId) {
        login();
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("goodsId", goodsId)).setup().get();
        // The buy button is tapped only after the details have loaded.
        TestServer.waitFor(() -> texts(details).contains("已售"));
        details.findViewById(R.id.tv_lifeGoodsDetails_buy).performClick();
        return next(details);
    }

    /** The screen this one started last, created and shown. */
    private static Activity next(Activity from) {
        // Takes the intent from this screen's own shadow and builds it, so it fails when nothing
        // was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ShadowVideoView player(VideoView<?> view) {
        // The player's first child is the platform VideoView, whose shadow records the path and
        // the state.
        return shadowOf((android.widget.VideoView) view.getChildAt(0));
    }

    private static List<Fragment> pages(MainActivity main, Class<? extends Fragment> kind) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments with a created view are kept, so waits on the count pass once pages
            // are actually built.
            if (kind.isInstance(f) && f.getView() != null) {
                pages.add(f);
            }
        }
        return pages;
    }

    @SuppressWarnings("unchecked")
    private static List<CircleOptimizationBean> articles(Fragment page) {
        // Picks the list id by the kind of page.
        return (List<CircleOptimizationBean>) data(page.getView().findViewById(page instanceof SaveOptimizationItemFragment ? R.id.rv_circle_optimization : R.id.rv_circle_material));
    }

    private static List<?> data(RecyclerView list) {
        // An empty list comes back while no adapter is set, so waits can poll before the list
        // exists.
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String tabs(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab titles joined as a list, for example "[a, b]".
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names.toString();
    }

    private static String texts(Activity activity) {
        // Starts from the decor view, so every visible text on the screen is included.
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts the view shows, in order, each followed by "|". */
    private static String texts(View view) {
        // 797-806: Depth-first and in child order. A hidden view skips its whole subtree. A
        // visible group holding TextViews "A" then "B" gives "A|B|".
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
