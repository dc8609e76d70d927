/*
 * Checks the goods screens against the server replacement. Each test starts the server, builds
 * activities through open() and polls with TestServer.waitFor until lists or texts show the
 * server's data, because answers are handled only once the main looper runs. A screen that a tap
 * starts is followed with open(nextActivity()). Server state is checked directly over HTTP through
 * call(), for example in favourites(). titles() reads goods titles by reflection from a
 * BaseQuickAdapter's data, so the asserted order is the order the server's answers and sorts
 * produce.
 */
package com.EVVEZO.laikeNewLife.activity;

import static com.EVVEZO.laikeNewLife.TestServer.call;
import static com.EVVEZO.laikeNewLife.fragment.HomeJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.TestServer;
import com.EVVEZO.laikeNewLife.activity.home.*;
import com.EVVEZO.laikeNewLife.activity.mine.FavoritesActivity;
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity;
import com.EVVEZO.laikeNewLife.activity.shoprebate.AreaActivity;
import com.EVVEZO.laikeNewLife.activity.shoprebate.AreaVipshopActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.fragment.ShoppingRebateFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** Search, goods details, the goods lists, rebate zones, favourites and the video feed, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    /** The search page (hot words, suggestions, history) opens the server's results, which follow the sort bar. */
    @Test
    public void searchSuggestsAndSortsTheServersResults() throws Exception {
        TestServer.start();
        Activity page = open(SearchPageActivity.class);
        // Each check polls, because the list fills only after the server's answer reaches the main
        // looper.
        TestServer.waitFor(() -> texts(page.findViewById(R.id.rv_searchPage_hot)).contains("保温杯"));
        ((EditText) page.findViewById(R.id.et_searchPage)).setText("保温");
        TestServer.waitFor(() -> texts(page.findViewById(R.id.rv_searchPage_lenovo)).containsAll(Arrays.asList("保温杯", "儿童保温杯316不锈钢")));
        ((EditText) page.findViewById(R.id.et_searchPage)).setText("保温杯");
        page.findViewById(R.id.tv_searchPage_search).performClick();
        // A second search page must list exactly the searched word in its history, so the search
        // click above has to store it once.
        Activity again = open(SearchPageActivity.class);
        TestServer.waitFor(() -> texts(again.findViewById(R.id.rv_searchPage_history)).equals(Arrays.asList("保温杯")));

        // Activities built with Robolectric.buildActivity are not recorded as started, so the next
        // started intent is still the one from the search click.
        Activity results = open(nextActivity());
        waitForTitles(results, R.id.rv_public0, "儿童保温杯316不锈钢", "不锈钢保温杯大容量", "保温杯女士便携");
        results.findViewById(R.id.tv_goods_sort_1).performClick();
        // waitForTitles compares whole lists, so this passes only when the first sort tab yields
        // exactly this order.
        waitForTitles(results, R.id.rv_public0, "不锈钢保温杯大容量", "保温杯女士便携", "儿童保温杯316不锈钢");
    }

    /** Back on a screen, a copied product title is offered as a search (SmartSearchTools), once. */
    @Test
    public void copiedTitleIsOfferedOnceAsASearch() {
        TestServer.start();
        ActivityController<RebateRulesActivity> screen = Robolectric.buildActivity(RebateRulesActivity.class).setup();
        copy("不锈钢保温杯大容量");
        // Takes the screen through pause, stop, restart, start and resume, as a return to it
        // would.
        screen.pause().stop().restart().start().resume();
        View search = popup(R.id.tv_intelligentSearch_content);
        assertEquals("不锈钢保温杯大容量", text(search, R.id.tv_intelligentSearch_content));
        search.findViewById(R.id.tv_intelligentSearch_search).performClick();
        assertEquals("不锈钢保温杯大容量", nextActivity().getStringExtra("keywords"));
        // A second return with the same clipboard must show no popup. The 2 s idle gives a delayed
        // popup time to appear before the check.
        screen.pause().stop().restart().start().resume();
        TestServer.idle(2000);
        // getLatestPopupWindow still returns the popup from the first return, so the check is that
        // it is no longer showing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * Goods details: the goods and its recommendations, the favourite set and cleared on the server, the buy link (JD's
     * stand-in leaves it to the web, Taobao's asks for an authorisation and opens nothing) and the share screen.
     */
    @Test
    public void goodsDetailsFavouriteBuyAndShare() throws Exception {
        TestServer.start();
        // Logs in first, because the favourite calls and the buy link use the user's token and
        // uid.
        login();
        Activity tb = open(ShoppingDetailsActivity.class, "goodsID", "g004", "source", 1);
        TestServer.waitFor(() -> texts(tb.findViewById(R.id.rv_goodsDetails)).containsAll(Arrays.asList("儿童保温杯316不锈钢", "42.90", "优选旗舰店")));
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) tb.findViewById(R.id.rv_goodsDetails)).getAdapter();
        // The recommendations sit in the adapter's footer, so the test waits for the footer before
        // reading its titles.
        TestServer.waitFor(() -> rows.getFooterLayout() != null);
        assertEquals(Arrays.asList("办公室午睡折叠床", "车载手机支架", "不锈钢保温杯大容量", "保温杯女士便携"),
                titles(rows.getFooterLayout(), R.id.rv_goodsDetails_recommended0));
        TextView favourite = tb.findViewById(R.id.tv_goodsDetails_collection);
        favourite.performClick();
        TestServer.waitFor(() -> "已收藏".equals(favourite.getText().toString()));
        // The server's own list for source 1 is checked as well as the label, so both the screen
        // and the stored state must agree.
        assertEquals("[g004]", favourites("1"));
        favourite.performClick();
        TestServer.waitFor(() -> "收藏".equals(favourite.getText().toString()));
        assertEquals("[]", favourites("1"));
        ((View) tb.findViewById(R.id.tv_goodsDetails_orderFeturn).getParent()).performClick();
        TestServer.idle(1000);
        // After a second of app time nothing has been started, so the buy tap for source 1 opens
        // no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The expected link is built from the logged-in uid. The buy tap adds share=0 and the
        // copied share text adds share=1.
        String link = "https://h5.shop.example/buy/g001?uid=" + MyApplication.mUser.getUid();
        Activity jd = open(ShoppingDetailsActivity.class, "goodsID", "g001", "source", 2);
        TestServer.waitFor(() -> texts(jd.findViewById(R.id.rv_goodsDetails)).contains("16.90"));
        ((View) jd.findViewById(R.id.tv_goodsDetails_orderFeturn).getParent()).performClick();
        assertEquals(link + "&share=0", nextActivity().getDataString());
        jd.findViewById(R.id.ll_share).performClick();
        Activity share = open(nextActivity());
        share.findViewById(R.id.tv_goodsShare_copy).performClick();
        // Reads the first item of the clipboard's primary clip, where the copy button put the
        // share text.
        String copied = ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("纯棉短袖T恤男夏季宽松\n") && copied.endsWith("下单链接：" + link + "&share=1"));
    }

    /** Seconds kill, brand flash sale, 9.9 mail, hot style, sales ranking, category, notice and brand: each from its endpoint. */
    @Test
    public void goodsListsComeFromTheirEndpoints() throws Exception {
        TestServer.start();
        Activity kill = open(SecondsKillActivity.class, "position", 2);
        waitForTitles(kill, R.id.rv_killGoods, "抽纸整箱家庭装24包", "智能手环运动计步");
        ((RecyclerView) kill.findViewById(R.id.rv_killTime)).getChildAt(0).performClick();
        waitForTitles(kill, R.id.rv_killGoods, "纯棉短袖T恤男夏季宽松", "家用大容量电热水壶");
        waitForTexts(open(HomeBrandFlashSalesActivity.class), "棉品优选", "家电直供");
        Activity mail = open(HomePackageMailActivity.class);
        // For this list only the count of six titles is checked.
        TestServer.waitFor(() -> titles(mail, R.id.rv_packageMail).size() == 6);
        waitForTexts(open(HomeHotStyleActivity.class), "家用大容量电热水壶", "1074人看过", "抽纸整箱家庭装24包");
        Activity rank = open(HomeSalesRankingActivity.class);
        // This list must have 14 rows, the first with this exact title.
        TestServer.waitFor(() -> titles(rank, R.id.rv_public0).size() == 14 && titles(rank, R.id.rv_public0).get(0).equals("纯棉短袖T恤男夏季宽松"));
        waitForTitles(open(HomeTypeDataActivity.class, "classId", 5, "typeName", "食品"), R.id.rv_public0, "儿童保温杯316不锈钢", "厨房收纳置物架");
        waitForTexts(open(NoticeDetailsActivity.class, "noticId", "3"), "提现到账时间为1-3个工作日", "提现申请提交后，1-3个工作日内到账支付宝，节假日顺延。");
        Activity brand = open(SpecialBrandActivity.class, "brandID", 3);
        waitForTitles(brand, R.id.rv_public0, "家用大容量电热水壶", "抽纸整箱家庭装24包", "办公室午睡折叠床");
        waitForTexts(brand, "数码好物", "6.8折起 · 共3件");
    }

    /** Rebate zones per platform (sort bar, banner), the Vipshop zone, and the rebate home with its types, tabs, rules and a refused next page. */
    @Test
    public void rebateZonesListTheirPlatformsGoods() throws Exception {
        TestServer.start();
        Activity jd = open(AreaActivity.class, "source", 2, "typeName", "京东专区");
        waitForTitles(jd, R.id.rv_public0, "纯棉短袖T恤男夏季宽松", "抽纸整箱家庭装24包", "厨房收纳置物架");
        // The second sort tab must reverse the order the zone first showed.
        jd.findViewById(R.id.tv_goods_sort_2).performClick();
        waitForTitles(jd, R.id.rv_public0, "厨房收纳置物架", "抽纸整箱家庭装24包", "纯棉短袖T恤男夏季宽松");
        Activity suning = open(AreaActivity.class, "source", 5, "typeName", "苏宁易购专区");
        ViewGroup pages = (ViewGroup) ((ViewGroup) suning.findViewById(R.id.banner_areaPage)).getChildAt(0);
        TestServer.waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        // Tapping the first banner page must start a web screen with this address as its webUrl
        // extra.
        assertEquals("https://h5.shop.example/ad/slygzq1", nextActivity().getStringExtra("webUrl"));
        waitForTexts(open(AreaVipshopActivity.class, "typeName", "唯品会专区"), "无线蓝牙耳机降噪", "洗衣凝珠持久留香");

        View rebate = host(new ShoppingRebateFragment()).getView();
        // The type list must contain both of these texts and must not contain the third, and the
        // goods list must hold 7 rows.
        TestServer.waitFor(() -> texts(rebate.findViewById(R.id.rv_shopping_type)).containsAll(Arrays.asList("淘宝返利", "京东返利"))
                && !texts(rebate.findViewById(R.id.rv_shopping_type)).contains("拼多多返利") && titles(rebate, R.id.rv_shopping_list).size() == 7);
        rebate.findViewById(R.id.rl_shopping_tab01).performClick();
        TestServer.waitFor(() -> titles(rebate, R.id.rv_shopping_list).contains("家用大容量电热水壶"));
        rebate.findViewById(R.id.tv_goBrandRules).performClick();
        assertEquals(RebateRulesActivity.class.getName(), nextActivity().getComponent().getClassName());
        RecyclerView rebates = rebate.findViewById(R.id.rv_shopping_list);
        // Makes only the next answer on this path an error with code 1. The next-page load below
        // then fails, and its message becomes the toast.
        AppServer.answerOnce("/account/goods/list", "{\"code\":1,\"msg\":\"网络繁忙\"}");
        loadMore(rebates);
        TestServer.waitFor(() -> "请求失败：网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The loading indicator inside the list must be hidden again after the failed page.
        assertFalse(rebates.findViewById(R.id.pb_loading).isShown());
    }

    /** Favourites: the platform's list, sharing one, deleting the chosen ones on the server. */
    @Test
    public void favouritesListShareAndDelete() throws Exception {
        TestServer.start();
        login();
        // Favourites are added straight through the server, so the page must load them rather than
        // create them.
        call("/goods/collect/add", "token", MyApplication.mUser.getToken(), "gid", "g001");
        call("/goods/collect/add", "token", MyApplication.mUser.getToken(), "gid", "g005");
        AppCompatActivity page = open(FavoritesActivity.class);
        ((ViewPager) page.findViewById(R.id.vp_favorites)).setCurrentItem(1);
        TestServer.idle(100);
        // Fragment index 1 is the tab chosen above. The 100 ms idle lets it create its view first.
        View jd = page.getSupportFragmentManager().getFragments().get(1).getView();
        waitForTitles(jd, R.id.rv_public0, "纯棉短袖T恤男夏季宽松", "抽纸整箱家庭装24包");
        RecyclerView rows = jd.findViewById(R.id.rv_public0);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_favorites_select)).setChecked(true);
        page.findViewById(R.id.tv_favorites_share).performClick();
        assertEquals("g001", nextActivity().getStringExtra("goodsID"));
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_favorites_select)).setChecked(true);
        page.findViewById(R.id.tv_favorites_delete).performClick();
        waitForTitles(jd, R.id.rv_public0);
        // Both added goods are listed on this tab, so after both are deleted the server's list for
        // source 2 must be empty.
        assertEquals("[]", favourites("2"));
    }

    /** A hot-style row opens the video feed at that goods; buying from it opens the goods. */
    @Test
    public void videoFeedOpensFromAGoodsList() throws Exception {
        TestServer.start();
        Activity hot = open(HomeHotStyleActivity.class);
        RecyclerView rows = hot.findViewById(R.id.rv_public0);
        // More than one row is needed, because the second row is the one tapped.
        TestServer.waitFor(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).performClick();
        Activity feed = open(nextActivity());
        TestServer.idle(100);
        assertEquals("抽纸整箱家庭装24包", text(feed.getWindow().getDecorView(), R.id.tv_trill_title));
        feed.findViewById(R.id.tv_trill_buy).performClick();
        Intent goods = nextActivity();
        assertEquals(ShoppingDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The second hot-style row is goods g005, and the feed's buy button must open that goods'
        // details.
        assertEquals("g005", goods.getStringExtra("goodsID"));
    }

    /** Opens the screen with these extras (name, value, ...), as the app would. */
    private static <A extends Activity> A open(Class<A> type, Object... extras) {
        // Extras come as name/value pairs. An Integer value is put as an int and any other value
        // is cast to String, so other types throw ClassCastException and an odd count runs past
        // the array. For example, open(X, "position", 2) puts the int 2.
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                // Unboxed, so putExtra stores an int that getIntExtra reads; a boxed Integer would
                // go through the Serializable overload.
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A open(Intent intent) throws Exception {
        // The activity class is loaded from the intent's component name, and the unchecked cast
        // just matches the caller's type.
        return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The goods ids of the user's favourites on this platform, as the server keeps them. */
    private static String favourites(String source) throws Exception {
        List<String> gids = new ArrayList<>();
        // Keeps the gid of each object in the answer's data array, in the server's order.
        call("/goods/collect/list", "token", MyApplication.mUser.getToken(), "source", source).get("data").getAsJsonArray()
                .forEach(e -> gids.add(e.getAsJsonObject().get("gid").getAsString()));
        // List.toString gives forms like "[g004]" or "[]", which the tests compare as strings.
        return gids.toString();
    }

    /** The titles of the goods in the list of this id. */
    private static List<String> titles(Object root, int id) {
        // The root is either an activity or a view, such as a fragment's view, and the list is
        // looked up in it.
        View list = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        List<String> titles = new ArrayList<>();
        // A missing list or a different adapter gives an empty list, so waitForTitles with no
        // titles also passes for it.
        if (list != null && ((RecyclerView) list).getAdapter() instanceof BaseQuickAdapter) {
            for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData()) {
                try {
                    // The title is read through a getTitle method found by reflection, because
                    // each list holds its own item type. An item without one fails the test.
                    titles.add((String) item.getClass().getMethod("getTitle").invoke(item));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return titles;
    }

    private static void waitForTitles(Object root, int id, String... wanted) {
        // Exact equality, so both the count and the order of titles must match.
        TestServer.waitFor(() -> titles(root, id).equals(Arrays.asList(wanted)));
    }

    private static void waitForTexts(Activity activity, String... wanted) {
        // containsAll ignores order and any extra texts on the screen.
        TestServer.waitFor(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(wanted)));
    }
}
