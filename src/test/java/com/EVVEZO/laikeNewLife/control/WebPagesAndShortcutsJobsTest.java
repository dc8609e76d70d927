/*
 * Drives the app's web-page screens, site shortcuts, advert jumps, take-out, task and KOC screens
 * under Robolectric against TestServer, and checks each by the class and extras of the activity it
 * starts. Most tests sign in first through the server's register and login calls (signIn), which
 * also replace MyApplication.mUser. A page is built with open, and the test then acts as the page
 * would through js, which reflects into the WebView's "android" interface. Started intents queue
 * on the application's shadow, and each assertNext takes one from it. opensScreen also launches
 * that screen and empties the queue, so the next check starts clean.
 */
package com.EVVEZO.laikeNewLife.control;

import static com.EVVEZO.laikeNewLife.TestServer.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.TestServer;
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1;
import com.EVVEZO.laikeNewLife.activity.PublicX5WebViewActivity;
import com.EVVEZO.laikeNewLife.activity.other.MeituanActivity;
import com.EVVEZO.laikeNewLife.activity.other.ele.EleActivity;
import com.EVVEZO.laikeNewLife.activity.other.koc.KocSignUpActivity;
import com.EVVEZO.laikeNewLife.activity.other.task.TaskActivity;
import com.EVVEZO.laikeNewLife.adapter.ClassificationAdapter;
import com.EVVEZO.laikeNewLife.adapter.goods20.SiteAdatpter;
import com.EVVEZO.laikeNewLife.adapter.mine.ServerAdatpter;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean;
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingModel;
import com.EVVEZO.laikeNewLife.bean.goods20.SiteBean;
import com.EVVEZO.laikeNewLife.bean.home.AdvertListBean;
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean;
import com.EVVEZO.laikeNewLife.bean.other.TakeOutBean;
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI;
import com.EVVEZO.laikeNewLife.tools.BannerTools;
import com.EVVEZO.laikeNewLife.tools.ConstantTools;
import com.EVVEZO.laikeNewLife.tools.SHA256Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cn.bingoogolapple.bgabanner.BGABanner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.AppServer;

/** Web pages and their bridge (called as the page would); site shortcuts (SiteControl via its adapters), adverts, take-out, tasks, KOC. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesAndShortcutsJobsTest {
    /**
     * APP is the package prefix joined to the short class names in expectations. W begins the
     * "Class key=prefix" text that opensScreen expects for a web page opened on an address. PAGE
     * already carries a query, so the token is added with '&'.
     */
    private static final String APP = "com.EVVEZO.laikeNewLife.activity.", W = "PublicWebViewActivity1 webUrl=", PAGE = "https://h5.shop.example/act?x=1";
    /**
     * Context that adapters, controls and banners start screens from; what they start is queued
     * application-wide, not on this activity.
     */
    private AppCompatActivity host;
    /**
     * Parent for the view holders opensAll creates; it needs a layout manager before holders are
     * bound.
     */
    private RecyclerView parent;

    @Before
    public void setUp() {
        // The server is started before any screen, because screens call it while they are set up.
        TestServer.start();
        // Every test begins with an empty user, which the login-less test relies on to be sent to
        // the login.
        MyApplication.mUser = new UserInfoBean();
        host = Robolectric.setupActivity(AppCompatActivity.class);
        parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
    }

    /** Title; the token on the address where asked (without a login, the login instead); the page sets title and header (0 shows). */
    @Test
    public void pageOpensWithTitleAndToken() throws Exception {
        // isToken is asked for with no user signed in, so the page closes itself and starts the
        // login instead of loading.
        Activity page = open(PublicWebViewActivity1.class, PAGE, "isToken", "1");
        assertTrue(page.isFinishing());
        assertNext(APP + "account.LoginActivity");
        // Same page after signing in: the loaded address is PAGE, then &token=, then the
        // extension, then &timestep=. Only the prefix is compared because the timestep value
        // follows it.
        String token = signIn("13800000002");
        page = open(PublicWebViewActivity1.class, PAGE, "webTitle", "活动", "isToken", "1", "extension", "&brand=7");
        assertTrue(web(page).getLastLoadedUrl().startsWith(PAGE + "&token=" + token + "&brand=7&timestep="));
        assertEquals("活动", text(page, R.id.tv_web_title));
        // Without isToken the address loads unchanged.
        page = open(PublicWebViewActivity1.class, PAGE);
        assertEquals(PAGE, web(page).getLastLoadedUrl());
        View header = page.findViewById(R.id.rl_header);
        // Each bridge call is followed by the check it drives: 4 sets the title, and -101 hides
        // the header with "1" and shows it again with "0".
        js(page, 4, "新标题");
        assertEquals("新标题", text(page, R.id.tv_web_title));
        js(page, -101, "1");
        assertEquals(View.GONE, header.getVisibility());
        js(page, -101, "0");
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    /** Alipay answers unpaid: the page hears a code other than 9000 and is not reloaded. */
    @Test
    public void payAnswersUnpaid() throws Exception {
        Activity page = open(PublicWebViewActivity1.class, PAGE);
        // The pay answer comes back off the main thread, so the test polls until the evaluated
        // script starts with pageToPaySucc(" before it looks at the code.
        js(page, 19, "app_id=1&biz_content=order");
        TestServer.waitFor(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).startsWith("pageToPaySucc(\""));
        assertFalse(web(page).getLastEvaluatedJavascript().contains("9000"));
        // 116-118: idle(1000) gives this call time to answer, and the reload count must still be
        // zero afterwards.
        js(page, 16, "app_id=1&biz_content=order");
        TestServer.idle(1000);
        assertEquals(0, web(page).getReloadInvocations());
    }

    /** A link share opens the share panel; a QR poster (POSTER_GETQR) opens another. */
    @Test
    public void shareAndQrPoster() throws Exception {
        signIn("13800000002");
        Activity page = open(PublicWebViewActivity1.class, PAGE);
        // Type 3 takes a JSON share of url, title and desc, and the latest popup must hold the
        // friend-share view.
        js(page, 3, "{\"url\":\"https://h5.shop.example/s\",\"title\":\"好物\",\"desc\":\"快来\"}");
        PopupWindow linkShare = popup();
        assertTrue(linkShare.isShowing() && linkShare.getContentView().findViewById(R.id.tv_share_friend) != null);
        // 129-130: The second panel is told apart from the first by identity: the latest popup
        // must be a different window that is also showing.
        js(page, 1, "2");
        TestServer.waitFor(() -> popup() != linkShare && popup().isShowing());
    }

    /** Goods details open with the page's ids; the withdrawal opens as type 2. */
    @Test
    public void goodsDetailsAndWithdrawal() throws Exception {
        Activity page = open(PublicWebViewActivity1.class, PAGE);
        // The page sends barndId as it stands, and it arrives as the brandID extra. The four
        // extras are joined into one string so a single assertion covers them.
        js(page, 5, "{\"source\":7,\"gid\":\"g001\",\"supplierCode\":\"S1\",\"barndId\":3}");
        Intent goods = assertNext(APP + "shopping.ShoppingDetailsActivity");
        assertEquals("g001 7 S1 3", goods.getStringExtra("goodsID") + " " + goods.getIntExtra("source", 0) + " "
                + goods.getStringExtra("supplierCode") + " " + goods.getIntExtra("brandID", 0));
        // Type 100 needs no argument; its screen must get type 2.
        js(page, 100, "");
        assertEquals(2, assertNext(APP + "mine.withdrawal.MyAssetsWithDrawalActivity").getIntExtra("type", 0));
    }

    /** Pictures picked, uploaded (OssTools), their addresses handed back and readable there. */
    @Test
    public void imagesUploadForThePage() throws Exception {
        signIn("13800000002");
        Activity page = open(PublicWebViewActivity1.class, PAGE);
        // Type 17 with "3" only starts the photo picker here; the picked file is handed over by
        // the next call.
        js(page, 17, "3");
        assertNext("cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity");
        // 152-154: An 8x8 JPEG is written into the cache so there is a real file to upload.
        File photo = new File(page.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        js(page, 18, photo.getPath());
        TestServer.waitFor(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).startsWith("uploadImgBack("));
        // The regex keeps what lies between the [ and ] of uploadImgBack("[...]"); and drops the
        // wrapper.
        String url = web(page).getLastEvaluatedJavascript().replaceAll("uploadImgBack\\(\"\\[(.*)]\"\\);", "$1");
        // The address must lie under the server base from the app.server property, in folder
        // u10002 of the signed-in user. The same 10002 appears in this user's advert link below.
        assertTrue(url.startsWith(System.getProperty("app.server") + "/lkapp/user/u10002/"));
        // A plain OkHttp GET answering 200 proves the uploaded file can be read back.
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().code());
    }

    /** X5 page: header and title where asked, the token, an app's link handed to the app. */
    @Test
    public void x5PageHeaderTokenAndLinks() throws Exception {
        String token = signIn("13800000002");
        Activity page = open(PublicX5WebViewActivity.class, PAGE, "isToken", "1", "isHeader", "1", "webTitle", "加油85折");
        WebView view = page.findViewById(R.id.x5webView_public);
        // Unlike PublicWebViewActivity1, this page appends only &token with no timestep.
        assertEquals(PAGE + "&token=" + token, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.in_publicx5_header).getVisibility());
        assertEquals("加油85折", text(page, R.id.public_tv_title));
        // shouldOverrideUrlLoading must return true for a tel: link, and the started intent
        // carries the link as its data.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals("tel:10086", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // With no isHeader extra the header is hidden.
        page = open(PublicX5WebViewActivity.class, PAGE);
        assertEquals(View.GONE, page.findViewById(R.id.in_publicx5_header).getVisibility());
    }

    /** Each title opens its screen with what it needs (the gas station: its address for the phone); the screen starts. */
    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        signIn("13800000002");
        // Each row is a title and its expected "Class key=prefix". Values are compared by prefix,
        // so the gas row checks only up to authCode=.
        String[][] sites = {{"淘宝/天猫", "shoprebate.AreaActivity source=1"}, {"京东", "shoprebate.AreaActivity source=2"},
                {"拼多多", "shoprebate.AreaActivity source=3"}, {"苏宁易购", "shoprebate.AreaActivity source=5"},
                {"唯品会", "shoprebate.AreaVipshopActivity source=4"}, {"品牌闪购", "home.HomeBrandFlashSalesActivity typeName=品牌闪购"},
                {"9.9包邮", "home.HomePackageMailActivity"}, {"美团外卖", "other.MeituanActivity"}, {"饿了么", "other.ele.EleActivity"},
                {"签到领钱", "other.task.TaskActivity"}, {"咨询顾问", "mine.ConsultantActivity"},
                {"加油85折", "PublicX5WebViewActivity webUrl=https://gas.shop.example/redirection/todo/?platformType=92&authCode="},
                {"新人免单", W + LocalAPI.H5_NEW_PEOPLE}, {"办卡补贴金", W + LocalAPI.H5_CREDIT_CARD},
                {"签到有奖", W + LocalAPI.H5_SIGNIN}, {"当当", W + "https://m.dangdang.com/"},
                {"女装", "home.HomeTypeDataActivity typeName=女装"}};
        String[][] mine = {{"收藏夹", "mine.FavoritesActivity"}, {"常见问题", W + LocalAPI.H5_QUESTION},
                {"找回订单", "mine.BackOrdersActivity"}, {"平台规则", W + LocalAPI.H5_RULE},
                {"关于我们", "xdqc.com.like.ui.activity.setting.AboutActivity"}};
        String[][] kinds = {{"收藏夹", "mine.FavoritesActivity"}, {"品牌闪购", "home.HomeBrandFlashSalesActivity typeName=品牌闪购"},
                {"找回订单", "mine.BackOrdersActivity"}, {"数码", "home.HomeTypeDataActivity typeName=数码"}};
        // 196-198: Each adapter gets beans made from its rows' titles. ClassificationAdapter takes
        // the list first and the context second.
        opensAll(new SiteAdatpter(host, beans(sites, SiteBean.class)), sites);
        opensAll(new ServerAdatpter(host, beans(mine, SiteBean.class)), mine);
        opensAll(new ClassificationAdapter(beans(kinds, ClassificationListBean.class), host), kinds);
        // A Taobao link without the Taobao app opens in the web page, without the user's token.
        new SiteControl(host).setClickListener(new Gson().fromJson("{title:'淘宝好物',name:'淘宝好物',url:'https://s.click.taobao.com/t1'}", SiteBean.class));
        // isToken is absent from the started intent, so the user's token is not added to that
        // address.
        assertNull(assertNext(APP + "PublicWebViewActivity1").getStringExtra("isToken"));
    }

    /** Without a login only the questions and the rules open; other shortcuts ask for the login. */
    @Test
    public void withoutLoginOnlyQuestionsAndRulesOpen() {
        // This control sees the empty user from setUp.
        SiteControl control = new SiteControl(host);
        control.setClickListener(new Gson().fromJson("{title:'收藏夹'}", SiteBean.class));
        assertNext(APP + "account.LoginActivity");
        control.setClickListener(new Gson().fromJson("{title:'平台规则'}", SiteBean.class));
        assertNext(APP + "PublicWebViewActivity1");
    }

    /** Meituan's take-out info: code copied, coupon page, poster; Ele.me's code for a Taobao-bound user. */
    @Test
    public void takeOutCopyCouponAndPoster() throws Exception {
        signIn("13800000002");
        Activity meituan = Robolectric.setupActivity(MeituanActivity.class);
        // The take-out data arrive from the server after the screen starts, so the copy button is
        // tapped only once takeOut is non-null.
        TestServer.waitFor(() -> takeOut(meituan) != null);
        meituan.findViewById(R.id.tv_takeOut_copy).performClick();
        assertEquals("美团外卖天天领红包", clipboard());
        assertEquals("口令已复制到粘贴板！", ShadowToast.getTextOfLatestToast());
        meituan.findViewById(R.id.tv_takeOut_coupon).performClick();
        assertEquals("美团外卖", assertNext(APP + "PublicWebViewActivity1").getStringExtra("webTitle"));
        meituan.findViewById(R.id.tv_takeOut_share).performClick();
        assertTrue(popup().isShowing());

        // A fresh phone is registered and signed in, then bound through the server before its
        // screen opens, so the screen loads the code for a bound user.
        signIn(newPhone());
        call("/account/taobaoBindOauth", "token", MyApplication.mUser.getToken(), "access_token", "tb-token");
        Activity ele = Robolectric.setupActivity(EleActivity.class);
        TestServer.waitFor(() -> takeOut(ele) != null);
        ele.findViewById(R.id.tv_takeOut_copy).performClick();
        assertEquals("￥ELEME2024￥ 复制打开领外卖红包", clipboard());
    }

    /** Today's tasks (a goods collected today counts); the sign-in page; the collect task goes home. */
    @Test
    public void taskCentreShowsTodaysTasks() throws Exception {
        // 239-240: A new phone starts with no tasks done. ConstantTools is reset so
        // isTaskCollectJump at the end reflects this test's tap.
        String token = signIn(newPhone());
        ConstantTools.reSet();
        Activity tasks = Robolectric.setupActivity(TaskActivity.class);
        // Exact text, double spaces included; the counter reads 0/3 before anything is collected.
        TestServer.waitFor(() -> text(tasks, R.id.tv_task_collect).equals("浏览并收藏商品 (0/3)  去完成"));
        assertEquals("分享商品给好友  还需4次  去完成", text(tasks, R.id.tv_task_share));
        tasks.findViewById(R.id.tv_task_signIn).performClick();
        assertEquals(LocalAPI.H5_SIGNIN, assertNext(APP + "PublicWebViewActivity1").getStringExtra("webUrl"));

        // 247-249: Collecting g001 through the server counts for today, so a second screen shows
        // 1/3.
        call("/goods/collect/add", "token", token, "gid", "g001");
        Activity again = Robolectric.setupActivity(TaskActivity.class);
        TestServer.waitFor(() -> text(again, R.id.tv_task_collect).startsWith("浏览并收藏商品 (1/3)"));
        again.findViewById(R.id.tv_task_collect).performClick();
        // Tapping the unfinished collect task starts MainActivity with initPosition 0.
        assertEquals(0, assertNext(APP + "MainActivity").getIntExtra("initPosition", -1));
        assertTrue(ConstantTools.isTaskCollectJump());
    }

    /** Adverts open by kind: goods, brand, life goods, activity link, web page, KOC, course; BannerTools' web page. */
    @Test
    public void advertsOpenByTheirKind() throws Exception {
        signIn("13800000002");
        // The adverts come from one server list under these symbols, in order, and ads.get(i) is
        // checked against opens[i]. The server list must hold at least six.
        List<AdvertisingModel> ads = new Gson().fromJson(call("/account/advert/list", "symbol", "syflxggw,jgqxyplg,jgqxypsg,jgqxhdss,sybanner")
                .getAsJsonObject("data").get("list"), new TypeToken<List<AdvertisingModel>>() {}.getType());
        // A seventh advert with skip_type 6 is appended so it meets the last expectation, the KOC
        // sign-up.
        ads.add(new Gson().fromJson("{skip_type:'6'}", AdvertisingModel.class));
        String[] opens = {"shopping.ShoppingDetailsActivity goodsID=g001", "SpecialBrandActivity brandID=1", "life.GoodsDetailsActivity goodsId=l01",
                W + "https://h5.shop.example/activity/a1?uid=10002", "PublicWebViewActivity1 isToken=1",
                W + "https://h5.shop.example/ad/newer", "other.koc.KocSignUpActivity"};
        for (int i = 0; i < opens.length; i++) {
            BannerControl.INSTANCE.advJumpTo(host, ads.get(i));
            opensScreen(opens[i]);
        }
        // A single course with an empty video_play_time.
        List<AdvertisingModel> courses = new Gson().fromJson("[{bid:'c1',img_url:'a',video_play_time:''}]", new TypeToken<List<AdvertisingModel>>() {}.getType());
        BGABanner banner = new BGABanner(host, null);
        // 271-273: initBanner with 5 and then the video listener are set on the banner before it
        // is tapped; the tap must open the image-text course c1.
        BannerControl.INSTANCE.initBanner(host, banner, courses, 5);
        BannerControl.INSTANCE.bannerLinsterVideo(host, banner, courses, new TextView(host));
        tapBanner(banner);
        assertEquals("c1", assertNext(APP + "college.ImgTxtCourseDetailsActivity").getStringExtra("courseId"));
        List<AdvertListBean.ListBean> pages = new Gson().fromJson("[{url:'https://h5.shop.example/ad/summer',img_url:'a'}]",
                new TypeToken<List<AdvertListBean.ListBean>>() {}.getType());
        // The same banner is refilled by BannerTools, and its page must open with isToken "1".
        BannerTools.INSTANCE.initBanner2(host, banner, pages);
        tapBanner(banner);
        assertEquals("1", assertNext(APP + "PublicWebViewActivity1").getStringExtra("isToken"));
    }

    /** KOC sign-up: the form's checks, the sign-up, and a second sign-up refused. */
    @Test
    public void kocSignUp() throws Exception {
        signIn(newPhone());
        Activity form = Robolectric.setupActivity(KocSignUpActivity.class);
        // Submitting the empty form gives the name toast, so the first check is on the name.
        form.findViewById(R.id.tv_koc_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        signUp(form);
        // A successful sign-up closes the form, and the test waits for that before reading the
        // toast.
        TestServer.waitFor(form::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        Activity again = Robolectric.setupActivity(KocSignUpActivity.class);
        signUp(again);
        // 294-295: The second sign-up for the same user is refused with a toast, and the form
        // stays open.
        TestServer.waitFor(() -> "您已报名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /**
     * Fills name, phone and WeChat id, then submits. The phone here is fixed and unrelated to the
     * signed-in phone.
     */
    private static void signUp(Activity form) {
        ((EditText) form.findViewById(R.id.et_koc_name)).setText("小新");
        ((EditText) form.findViewById(R.id.et_koc_phone)).setText("13912345678");
        ((EditText) form.findViewById(R.id.et_koc_wx)).setText("wx_xin");
        form.findViewById(R.id.tv_koc_submit).performClick();
    }

    /** "Class key=prefix": the next screen and its extra; it starts without closing. */
    private static void opensScreen(String expected) throws Exception {
        // Some screens start the next one only after a server answer, so this waits until an
        // intent is queued.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The text is split at the first space and the extra at the first '=', so values holding
        // '=' stay whole. For example, "shoprebate.AreaActivity source=1" gives class
        // APP+"shoprebate.AreaActivity", key source and prefix "1".
        String[] parts = expected.split(" ", 2);
        // Names containing .like. are full class names outside APP, as for the about screen.
        String className = parts[0].contains(".like.") ? parts[0] : APP + parts[0];
        Intent next = assertNext(className);
        if (parts.length > 1) {
            String[] extra = parts[1].split("=", 2);
            // The extra is read through getExtras().get and String.valueOf, so int extras such as
            // source compare as text.
            String value = String.valueOf(next.getExtras().get(extra[0]));
            assertTrue(value, value.startsWith(extra[1]));
        }
        // 316-318: The started screen is built from its real intent and given 300 ms for its first
        // server calls, and it must not have closed itself.
        Activity screen = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), next).setup().get();
        TestServer.idle(300);
        assertFalse(className, screen.isFinishing());
        // Clears anything that screen started, so the next row's assertNext sees only its own
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private void opensAll(RecyclerView.Adapter adapter, String[][] rows) throws Exception {
        for (int i = 0; i < rows.length; i++) {
            // The holder is made with the row's view type and bound to its position, just as the
            // list would do, before its item view is clicked.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            holder.itemView.performClick();
            opensScreen(rows[i][1]);
        }
    }

    /** Shortcut beans of the rows' titles; Dangdang has its site's address. */
    private static <T> List<T> beans(String[][] rows, Class<T> type) {
        List<T> beans = new ArrayList<>();
        for (String[] row : rows) {
            // Only the 当当 row gets an address; the others get an empty one.
            String url = row[0].equals("当当") ? "https://m.dangdang.com/" : "";
            // The JSON is written with single quotes, which Gson's parsing accepts.
            beans.add(new Gson().fromJson("{title:'" + row[0] + "',name:'" + row[0] + "',url:'" + url + "'}", type));
        }
        return beans;
    }

    private void tapBanner(BGABanner banner) {
        // The banner becomes the content view so it is laid out, and after 200 ms it has children
        // to click.
        host.setContentView(banner);
        TestServer.idle(200);
        clickable(banner).performClick();
    }

    private static View clickable(View view) {
        // Depth-first search: a view with a listener, or one that is not a group, is returned as
        // is. Otherwise the first descendant with a listener is returned, and if none has one the
        // view itself comes back.
        for (int i = 0; !view.hasOnClickListeners() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        return view;
    }

    /** The take-out links the screen's TakeOutoControl holds: null until the server has answered. */
    private static TakeOutBean takeOut(Activity screen) {
        try {
            // The field "control" must be declared on the screen's own class. A reflection failure
            // becomes an AssertionError, so the test fails rather than waiting forever.
            Field control = screen.getClass().getDeclaredField("control");
            control.setAccessible(true);
            return ((TakeOutoControl) control.get(screen)).getMData();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, so it needs something to have been copied
        // first.
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, String url, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("webUrl", url);
        // Extras come as key, value pairs, all as strings.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The idle lets the page's load and any bridge setup posted to the main thread finish.
        TestServer.idle(200);
        return activity;
    }

    private static Intent assertNext(String className) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk the
        // started screens in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + className, next);
        assertEquals(className, next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ShadowWebView web(Activity page) {
        // Only PublicWebViewActivity1 has webView1; the X5 page is read through its own view id
        // instead.
        return shadowOf((WebView) page.findViewById(R.id.webView1));
    }

    private static PopupWindow popup() {
        // The most recently shown popup anywhere in the application, not only on one screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** What the page does: window.android.jsCallback(type, str). */
    private static void js(Activity page, int type, String str) throws Exception {
        // Calls the object registered as "android" by reflection, as the page's script would.
        Object bridge = web(page).getJavascriptInterface("android");
        Method call = bridge.getClass().getMethod("jsCallback", int.class, String.class);
        // 406-408: setAccessible lets the method be invoked even when the bridge class is not
        // public. The idle lets work posted to the main thread run before the test checks.
        call.setAccessible(true);
        call.invoke(bridge, type, str);
        TestServer.idle(200);
    }

    /** Signs in as the login does (registering a new phone first); answers the token. */
    private static String signIn(String phone) throws Exception {
        // The password is the SHA-256 of "lk", the phone and "abc12345". An answer code of 0 to
        // the register SMS leads to registering with the code the server recorded; any other code
        // skips straight to the login.
        String password = SHA256Util.getSHA256String("lk" + phone + "abc12345");
        if (call("/account/sendSms", "mobile", phone, "type", "register").get("code").getAsInt() == 0) {
            call("/account/register", "mobile", phone, "code_sms", AppServer.lastSmsCode(phone), "password", password);
        }
        JsonObject data = call("/account/login", "username", phone, "password", password).getAsJsonObject("data");
        // Setting mUser is what makes screens and controls see this user as signed in.
        MyApplication.mUser = new Gson().fromJson(data, UserInfoBean.class);
        return MyApplication.mUser.getToken();
    }

    private static String newPhone() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998:
        // always eight digits, making eleven with 139.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

}
