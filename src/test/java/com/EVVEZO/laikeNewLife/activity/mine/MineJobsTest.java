/*
 * Robolectric tests that drive the app's "mine" screens as real activities, with a test server
 * started before each test. Each test first logs in through the server's login endpoint, using the
 * seeded phone or a freshly registered one. That login fills MyApplication.mUser and the token
 * field, which the screens and the data, balance and call helpers then read, so logIn must come
 * before any of them. Tests open activities, click views, type text and poll with waitFor until
 * shown texts, toasts, started intents or server data match. The helpers at the end walk view
 * trees, consume queued intents, and read popups and toasts through Robolectric shadows.
 */
package com.EVVEZO.laikeNewLife.activity.mine;

import static com.EVVEZO.laikeNewLife.TestServer.call;
import static org.junit.Assert.*;
import static com.EVVEZO.laikeNewLife.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.TestServer;
import com.EVVEZO.laikeNewLife.activity.*;
import com.EVVEZO.laikeNewLife.activity.mine.fans.FansActivity;
import com.EVVEZO.laikeNewLife.activity.mine.team.TeamInvitationSearchActivity;
import com.EVVEZO.laikeNewLife.activity.mine.tborder.*;
import com.EVVEZO.laikeNewLife.activity.mine.withdrawal.MyAssetsWithDrawalActivity;
import com.EVVEZO.laikeNewLife.activity.minevipdetail.TutorialActivity;
import com.EVVEZO.laikeNewLife.activity.setting.*;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean;
import com.EVVEZO.laikeNewLife.bean.goods20.SiteBean;
import com.EVVEZO.laikeNewLife.control.SiteControl;
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI;
import com.EVVEZO.laikeNewLife.tools.*;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.*;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.math.BigDecimal;
import java.util.*;

import cn.bingoogolapple.bgabanner.BGABanner;
import okhttp3.*;
import server.AppServer;
import xdqc.com.like.ui.activity.*;
import xdqc.com.like.ui.activity.mine.*;
import xdqc.com.like.ui.activity.setting.*;
import xdqc.com.like.utils.ClipboardUtils;

/** The "mine" tab's jobs, each run from the tab or the screen that opens it against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Source of fresh phone numbers in registered() and of the unique code text in
     * privilegeAndOthers.
     */
    private static final Random RANDOM = new Random();
    /**
     * The Robolectric application, used for file directories, the clipboard and building intents.
     */
    private static final Context APP = RuntimeEnvironment.getApplication();
    /**
     * Phone of an account the tests expect the server to hold already, with invite code K7Q2MX,
     * income, fans, team members and orders; accounts from registered() start without these.
     */
    private static final String SEEDED = "13800000002";
    private static String host;
    /**
     * Set by logIn and sent by data(), balance() and the direct server calls; logging in again
     * replaces it.
     */
    private String token;

    /**
     * Runs before each test and keeps the server's base address in host.
     */
    @Before
    public void startServer() {
        host = TestServer.start();
    }

    /** Tab 4 shows the user, the income figures and the advert from the server; each entry opens its screen. */
    @Test
    public void mineTab() {
        // Logging in before a screen opens matters because screens read the user from
        // MyApplication.mUser as they load.
        logIn(SEEDED);
        // Income figures come straight from the server, so the expected texts follow whatever the
        // account holds.
        JsonObject income = data("/account/perIncome");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.bottom_04);
        // three answers: the user's details, the income figures and the advert
        waitShown(main, "邀请口令：K7Q2MX", "￥" + income.get("can_receive").getAsString() + "补贴金待领取");
        // The advert list loads separately from the other answers, so its single banner item is
        // awaited on its own.
        waitFor(() -> ((BGABanner) main.findViewById(R.id.banner_mine)).getItemCount() == 1);
        // trim() keeps spacing around the VIP text from mattering.
        assertEquals("VIP1用户：2030-12-31到期", text(main, R.id.tv_my_vip_fl).trim());
        // The balance is read only after this toggle, and it must equal the server's balance
        // string character for character.
        click(main, R.id.img_my_balance_visibility);
        assertEquals(income.get("balance").getAsString(), text(main, R.id.edt_my_balance));
        // Clears intents already queued, so that next() in the loop below only sees screens opened
        // by the entry clicks; anything started while the tab loaded would otherwise be taken as
        // the first entry's screen.
        drain();
        // Each row pairs a view id (Integer) or a shown label (String) with the activity it must
        // start; labels are used for entries found by their text.
        Object[][] entries = {{R.id.img_my_setting, MineSettingActivity.class}, {R.id.img_my_applyWord, ApplyUniqueCodeActivity.class},
                {R.id.tv_my_withdraw, MyAssetsWithDrawalActivity.class}, {R.id.ll_my_vipCenter_0, InviteFriendsActivity.class},
                {R.id.ll_my_vipCenter_1, OnlineServiceActivity.class}, {R.id.ll_my_vipCenter_2, TutorialActivity.class},
                {R.id.ll_my_vipCenter_3, PublicWebViewActivity1.class}, {R.id.tv_my_vipDetails_0, FansActivity.class},
                {R.id.tv_my_vipDetails_1, FamilyRechargeRecordActivity.class}, {R.id.tv_my_vipDetails_2, TbOrderActivity.class},
                {R.id.tv_my_vipDetails_3, OtherOrderActivity.class}, {R.id.relIncome, IncomeActivity.class},
                {R.id.img_my_applyVip, PrivilegeActivity.class}, {R.id.txtGetSubsidy, GetSubsidyActivity.class},
                {"收藏夹", FavoritesActivity.class}, {"找回订单", BackOrdersActivity.class}, {"关于我们", AboutActivity.class}};
        // Order matters: each click is followed by next(), which consumes exactly one started
        // intent, so an entry that starts nothing times out in waitFor and one that starts another
        // class fails the class check.
        for (Object[] entry : entries) {
            if (entry[0] instanceof String) {
                clickText(main, (String) entry[0]);
            } else {
                click(main, (Integer) entry[0]);
            }
            // next() also builds and sets up that screen, so its creation code runs before the
            // loop moves on.
            next((Class<? extends Activity>) entry[1]);
        }
    }

    /** 设置: avatar from camera and album (cropped, compressed, stored, shown); nickname, WeChat number, inviter; Taobao not authorised. */
    @Test
    public void settings() throws IOException {
        // A new account, so these edits land on it rather than on the seeded account the other
        // tests read.
        logIn(registered());
        // With the camera permission granted, 拍照 goes straight on to start its capture intent.
        app().grantPermissions(Manifest.permission.CAMERA);
        MineSettingActivity setting = open(MineSettingActivity.class);
        // The inviter label reading 更换邀请人 marks the user's details as loaded.
        waitFor(() -> "更换邀请人".equals(text(setting, R.id.tv_setting_invitationPeople)));
        // Both avatar sources go through the same steps: pick, crop, upload, then compare server
        // and app.
        for (String source : new String[]{"拍照", "从相册选择"}) {
            // Read again each round, so the second round waits for a change from the first round's
            // avatar.
            String before = data("/account/getUserInfo").get("avatar").getAsString();
            clickText(setting, "头像");
            clickText(popup().getContentView(), source);
            // The next intent started for result is the camera or album picker.
            IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
            Uri photo = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera intent names its output in EXTRA_OUTPUT, so the file is written under
            // pictures/laike with that name; the album intent has none, so album.jpg is written
            // straight into the pictures directory. Either way the result intent below carries the
            // file's URI.
            File album = picture(photo == null ? APP.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null, photo == null ? "album.jpg" : photo.getLastPathSegment());
            shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
            IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
            // The crop output is written where the crop intent asks for it before its result is
            // delivered, as a cropping app would leave it.
            picture(null, ((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
            shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, null);
            // The app's stored avatar changing marks the upload and profile update as finished.
            waitFor(() -> !before.equals(MyApplication.mUser.getUserinfo().getAvatar()));
            String avatar = data("/account/getUserInfo").get("avatar").getAsString();
            // The server and the app must hold the same avatar URL, and that URL must serve a
            // non-empty body.
            assertTrue(avatar.equals(MyApplication.mUser.getUserinfo().getAvatar()) && get(avatar, null).length > 0);
        }
        // Each row gives the label clicked on the settings screen, the edit screen it must open
        // and the text submitted there. NOSUCH must be refused with 邀请码不存在 and leave its screen
        // open; K7Q2MX then succeeds on a newly opened screen.
        Object[][] edits = {{"昵称", SettingNickNameActivity.class, "新昵称"}, {"微信号", SettingWxNumActivity.class, "wx_12345"},
                {"更换邀请人", ReplaceInvitationActivity.class, "NOSUCH"}, {"更换邀请人", ReplaceInvitationActivity.class, "K7Q2MX"}};
        for (Object[] edit : edits) {
            clickText(setting, (String) edit[0]);
            // A null toast makes submit wait for the edit screen to finish instead.
            submit(next((Class<? extends Activity>) edit[1]), (String) edit[2], "NOSUCH".equals(edit[2]) ? "邀请码不存在" : null);
        }
        JsonObject user = data("/account/getUserInfo");
        // The three saved values are joined by spaces and compared at once; the refused inviter
        // leaves parent_code at K7Q2MX.
        assertEquals("新昵称 wx_12345 K7Q2MX", user.get("nickname").getAsString() + " " + user.get("wechat").getAsString() + " " + user.get("parent_code").getAsString());
        clickText(setting, "淘宝授权");
        // Pending work gets time to run, so the label is read only after any reaction to the
        // click.
        TestServer.idle(300);
        assertEquals("未授权", text(setting, R.id.tv_setting_tbAuthorization));
    }

    /** 换绑's Taobao authorisation: unbound, the not-authorised popup; bound, the Alibc stand-in is not signed in: no result screen. */
    @Test
    public void exchangeBindTaobao() {
        logIn(registered());
        // On the unbound account this click shows the popup holding the confirm button.
        click(open(ExchangeBindActivity.class), R.id.tv_exchangeBind_tb);
        // The popup appears after the click's own work, so it is awaited.
        waitFor(() -> inPopup(R.id.tv_aothorization_confirm) != null);
        inPopup(R.id.tv_aothorization_confirm).performClick();
        // The binding is made on the server directly, with a made-up access token.
        call("/account/taobaoBindOauth", "token", token, "access_token", "tb-token");
        // Logging in again reloads the user, now bound; the phone is taken from the current user.
        logIn(MyApplication.mUser.getPhone());
        // A new screen, built after the new login.
        click(open(ExchangeBindActivity.class), R.id.tv_exchangeBind_tb);
        // No wait here, so the to-Taobao popup must already be showing when the click returns.
        inPopup(R.id.tv_toTB).performClick();
        assertFalse(popup().isShowing());
        TestServer.idle(300);
        // After idling, no screen was started.
        assertNull(app().getNextStartedActivity());
    }

    /** 邀请好友: posters and invite code from the server; the code copied; a poster offered to WeChat. */
    @Test
    public void inviteFriends() {
        logIn(SEEDED);
        InviteFriendsActivity invite = open(InviteFriendsActivity.class);
        // The invite code appearing marks the screen's answer as loaded.
        waitFor(() -> "K7Q2MX".equals(text(invite, R.id.tv_inviteFriends_password)));
        // The server's answer holds three posters.
        assertEquals(3, ((RecyclerView) invite.findViewById(R.id.rv_poster)).getAdapter().getItemCount());
        click(invite, R.id.tv_invitefriends_copy);
        // The copy button puts exactly the code on the clipboard.
        assertEquals("K7Q2MX", ClipboardUtils.getText(APP).toString());
        click(invite, R.id.tv_inviteFriends_share);
        // Choosing 微信好友 must close the share popup.
        clickText(popup().getContentView(), "微信好友");
        assertFalse(popup().isShowing());
    }

    /** 我的粉丝 by kind, a page at a time; 我的团队's search finds members by nickname or phone. */
    @Test
    public void fansAndTeam() {
        logIn(SEEDED);
        // Direct fans (type 1) are fetched with a page size of 100, so the whole list comes in one
        // page and its size is the count the screen must reach.
        int direct = call("/team/fansList", "token", token, "type", "1", "pageSize", "100").getAsJsonObject("data").getAsJsonArray("lists").size();
        FansActivity fans = open(FansActivity.class);
        waitShown(fans, "阿福");
        RecyclerView list = fans.findViewById(R.id.rv_public0);
        // The first page holds ten fans, and the adapter holds one item more than its rows.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Scrolling far past the end makes the list ask for further pages.
        list.smoothScrollBy(0, 100000);
        // Once every page is in, the adapter holds all direct fans plus that one item; this needs
        // more than ten direct fans.
        waitFor(() -> list.getAdapter().getItemCount() == direct + 1);
        ((ViewPager) fans.findViewById(R.id.vp_page)).setCurrentItem(1);
        // The second page shows the other kind of fans: 可乐 appears and 阿福 does not.
        waitFor(() -> shown(fans).contains("可乐") && !shown(fans).contains("阿福"));
        // 搜索 on a newly opened team screen starts the search screen taken next.
        clickText(open(MyTeamActivity.class), "搜索");
        TeamInvitationSearchActivity search = next(TeamInvitationSearchActivity.class);
        // Each pair is a query and a text the results must show: a nickname finds the masked
        // phone, a phone fragment finds the nickname, an unknown name shows 暂无数据.
        for (String[] find : new String[][]{{"阿福", "（138****0003）"}, {"0014", "可乐"}, {"无此人", "暂无数据"}}) {
            type(search, R.id.et_search, find[0]);
            click(search, R.id.tv_search);
            waitShown(search, find[1]);
        }
    }

    /** 淘宝订单 / 其他订单, own and team; 找回订单 claims a lost order by its number, listed then as the user's. */
    @Test
    public void orders() {
        logIn(SEEDED);
        TbOrderActivity tb = open(TbOrderActivity.class);
        // The first tab lists the account's own Taobao orders.
        waitShown(tb, "订单号：T240628381200");
        ((TabLayout) tb.findViewById(R.id.tabs_order)).getTabAt(1).select();
        // The second tab lists the team's orders.
        waitShown(tb, "订单号：T240618771300");
        // A new account claims the orders, so the seeded one's order counts as bound to another
        // user.
        logIn(registered());
        BackOrdersActivity back = open(BackOrdersActivity.class);
        // Three numbers, each refused or accepted for a different reason: unknown, bound to
        // another user, and free to claim.
        submit(back, "X0001", "订单不存在");
        submit(back, "T240628381200", "该订单已被其他用户绑定");
        submit(back, "T240611990401", "找回成功");
        OtherOrderActivity other = open(OtherOrderActivity.class);
        // The claimed order then shows among the new user's other orders.
        waitShown(other, "订单号：T240611990401");
    }

    /** 会员特权, 咨询顾问, 申请口令; 卡券: the home page's card popup claims the card, opens the card-voucher page. */
    @Test
    public void privilegeAndOthers() {
        logIn(SEEDED);
        PrivilegeActivity privilege = open(PrivilegeActivity.class);
        waitShown(privilege, "VIP2（团队30人）");
        // The level label shows the seeded user's own level, VIP1.
        assertEquals("VIP1", text(privilege, R.id.tv_privilege_level));
        SiteBean consultant = new SiteBean();
        consultant.setTitle("咨询顾问");
        // SiteControl chooses the screen from the bean's title; titled 咨询顾问, it must start
        // ConsultantActivity.
        new SiteControl(privilege).setClickListener(consultant);
        Activity wx = next(ConsultantActivity.class);
        // The consultant screen shows the WeChat number from the server.
        waitShown(wx, "微信号：xinshenghuo_kf");

        logIn(registered());
        ApplyUniqueCodeActivity apply = open(ApplyUniqueCodeActivity.class);
        // A one-letter code fails the length check before anything is sent.
        submit(apply, "a", "口令为2-16位字母、数字或汉字");
        // The random number keeps the code from clashing with one applied for in an earlier run.
        submit(apply, "口令" + RANDOM.nextInt(1_000_000), "申请成功");
        open(MainActivity.class);
        // Clears screens started while the main screen opened, so next() below sees only the card
        // page.
        drain();
        MainActivity.homePageFragemt.isShowRedPackage(true); // as the start does once privacy, permissions and version are through
        waitFor(() -> inPopup(R.id.img_pop_card_get) != null);
        inPopup(R.id.img_pop_card_get).performClick();
        // The card popup opens the card-voucher H5 page by its webUrl extra.
        assertEquals(LocalAPI.H5_CARD_VOUCHER, next(PublicWebViewActivity1.class).getIntent().getStringExtra("webUrl"));
        // Claiming the card clears the user's VIP coupon.
        assertNull(MyApplication.mUser.getVip_coupon());
    }

    /** 提现: real-name check, Alipay binding (H5), balance, amounts, SMS code; over the balance refused, within it paid. */
    @Test
    public void withdrawal() {
        logIn(registered());
        // A new account has no real name, so adding Alipay leads to the real-name screen instead.
        click(open(MyAssetsWithDrawalActivity.class), R.id.txtAddZFB);
        next(SettingUnValidPeopleActivity.class);

        logIn(SEEDED);
        // The balance is read before the screen opens, for the hint text and the final comparison.
        String balance = balance();
        MyAssetsWithDrawalActivity cash = open(MyAssetsWithDrawalActivity.class);
        // The hint shows the 5% fee and the whole balance, and the Alipay row showing means the
        // seeded account is bound.
        waitFor(() -> text(cash, R.id.txtServiceChargeHint).equals("需收取5%手续费，可提现金额" + balance + "元") && cash.findViewById(R.id.relZFB).isShown());
        // Of the preset amounts checked, the 5 button is shown and the 50 button is not.
        assertTrue(cash.findViewById(R.id.txtPrice5).isShown() && !cash.findViewById(R.id.txtPrice50).isShown());
        click(cash, R.id.txtAddZFB);
        // With Alipay bound, the button opens its H5 page with &click=1 at the end of the URL.
        assertTrue(next(PublicWebViewActivity1.class).getIntent().getStringExtra("webUrl").endsWith("&click=1"));
        // The earlier code is kept so the wait below needs a new code, not one left from before.
        String earlier = AppServer.lastSmsCode(SEEDED);
        click(cash, R.id.cv_register_countdown);
        waitFor(() -> AppServer.lastSmsCode(SEEDED) != null && !AppServer.lastSmsCode(SEEDED).equals(earlier));
        type(cash, R.id.et_register_code, AppServer.lastSmsCode(SEEDED));
        type(cash, R.id.etMoney, "1000");
        click(cash, R.id.btnCommit);
        // 1000 is over the balance, so the server's refusal comes back as a toast.
        waitFor(() -> "提现金额超过可提现余额".equals(toast()));
        // The preset 5 is chosen, and the commit now goes through.
        click(cash, R.id.txtPrice5);
        click(cash, R.id.btnCommit);
        waitFor(() -> "提现申请已提交".equals(toast()));
        // The balance drops by exactly 5; with a balance of "27.00", BigDecimal gives 22.00 and
        // keeps the scale of two, so the strings match.
        assertEquals(new BigDecimal(balance).subtract(new BigDecimal(5)).toPlainString(), balance());
    }

    /** 我的收益 (summary, type tabs, records, rules); 领取补贴 (list, claim); 充值记录 and a record's details; their pulls once the session ends. */
    @Test
    public void incomeSubsidyAndRecharges() {
        logIn(SEEDED);
        IncomeActivity income = open(IncomeActivity.class);
        // The total and a record amount both showing mark the summary and the first list as
        // loaded.
        waitFor(() -> text(income, R.id.txtTotalMoney).equals("累计收益：27.00") && shown(income).contains("12.30"));
        // The pager holds seven income type tabs.
        assertEquals(7, ((ViewPager) income.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The title bar's right action opens the rules as local text.
        income.onRightClick(income.getTitleBar());
        assertTrue(text(next(LocalStringActivity.class), R.id.txtContent).startsWith("收益在订单确认收货后结算"));

        // Read before the claim, for the comparison after it.
        String before = balance();
        GetSubsidyActivity subsidy = open(GetSubsidyActivity.class);
        waitShown(subsidy, "补贴金每日可领取一次", "最迟领取时间：2030-06-17");
        ((RecyclerView) subsidy.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.txtGet).performClick();
        // The claimed row leaves the list.
        waitFor(() -> !shown(subsidy).contains("最迟领取时间：2030-06-17"));
        // The claim adds 3.00 to the balance.
        assertEquals(new BigDecimal(before).add(new BigDecimal("3.00")).toPlainString(), balance());

        FamilyRechargeRecordActivity records = open(FamilyRechargeRecordActivity.class);
        waitShown(records, "中国移动");
        ((RecyclerView) records.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Clicking the first record opens its details, taken as the next started screen.
        FamilyRechargeRecordInfoActivity info = next(FamilyRechargeRecordInfoActivity.class);
        waitShown(info, "R240626128800", "充值成功");

        // the session ends on the server: each pull ends on its refusal, and the failed page is asked for again
        call("/account/loginOut", "token", token);
        // The income summary is refreshed, then the first type tab's list asks for more; both meet
        // the refusal.
        pull(income.findViewById(R.id.smartRereshLayout), false);
        pull(((ViewGroup) income.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.smartRereshLayout), true);
        // The subsidy list is refreshed, then the records list asks for more; both meet the
        // refusal.
        pull(subsidy.findViewById(R.id.smartRereshLayout), false);
        pull(records.findViewById(R.id.smartRereshLayout), true);
        // With a new session, the records page that failed is asked for again and now loads.
        logIn(SEEDED);
        pull(records.findViewById(R.id.smartRereshLayout), true);
        // After that load the records adapter holds eleven items.
        assertEquals(11, ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** 置换大厅 (from the tab) has pictures chosen and uploaded: OSS, token from the server, puts them to the bucket on app.server. */
    @Test
    public void pageUploadsPicturesToOss() throws IOException {
        logIn(SEEDED);
        // Built directly with the webUrl and isToken extras, as the tab would start it.
        PublicWebViewActivity1 page = Robolectric.buildActivity(PublicWebViewActivity1.class, new Intent(APP, PublicWebViewActivity1.class)
                .putExtra("webUrl", "https://h5.shop.example/?page=Replacement").putExtra("isToken", "1")).setup().get();
        // Callback 17 starts a picture chooser for result, awaited next.
        page.jsCallback(17, "1");
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        String photo = picture(APP.getFilesDir(), "upload.jpg").getPath();
        // The chosen path goes back in an EXTRA_SELECTED_PHOTOS list, as the chooser returns it.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo))));
        WebView web = page.findViewById(R.id.webView1);
        // the chosen picture goes back to the page first (its compressed copies share the upload's name scheme):
        // getImgBase last, or "" where both of its messages came after it (they run the script field, then empty it)
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null
                && (shadowOf(web).getLastEvaluatedJavascript().isEmpty() || shadowOf(web).getLastEvaluatedJavascript().startsWith("getImgBase")));
        // Callback 18 with the same path starts the upload, answered to the page through
        // uploadImgBack.
        page.jsCallback(18, photo);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("uploadImgBack"));
        // Keeps what lies between the last "[" and the "]" after it; for instance
        // "uploadImgBack([u])" gives u.
        String url = shadowOf(web).getLastEvaluatedJavascript().replaceAll(".*\\[(.*)].*", "$1");
        // The URL must lie under the user's folder on the test host and serve a body; it is also
        // the failure message.
        assertTrue(url, url.startsWith(host + "/lkapp/user/u10002/10002") && get(url, null).length > 0);
    }

    // ---- helpers

    /** A new account's phone (password abc12345, no inviter). */
    private static String registered() {
        // 139 followed by eight zero-padded digits: nextInt giving 42 makes "13900000042", always
        // eleven digits.
        String phone = String.format("139%08d", RANDOM.nextInt(100_000_000));
        // The SMS request comes first, so the server holds a code that lastSmsCode can read for
        // the register call.
        call("/account/sendSms", "mobile", phone, "type", "register");
        call("/account/register", "mobile", phone, "code_sms", AppServer.lastSmsCode(phone), "password", hash(phone));
        return phone;
    }

    /** Logs in on the server; the user is kept as a login screen keeps it. */
    private void logIn(String phone) {
        // The data object of the login answer becomes the app's global user.
        MyApplication.mUser = new Gson().fromJson(call("/account/login", "username", phone, "password", hash(phone)).get("data"), UserInfoBean.class);
        // Stores that user as a login screen would, for code that reads it back later.
        UserManageUtil.updateUserInfo(APP);
        // Taken from the new user, so later calls speak for this login.
        token = MyApplication.mUser.getToken();
    }

    private static String hash(String phone) {
        // Register and login send the SHA-256 of "lk" + phone + "abc12345", so every account here
        // has the same password; for SEEDED that is the hash of "lk13800000002abc12345".
        return SHA256Util.getSHA256String("lk" + phone + "abc12345");
    }

    private JsonObject data(String path) {
        // Sends the current token, so a logIn must come first.
        return call(path, "token", token).getAsJsonObject("data");
    }

    private static byte[] get(String url, RequestBody post) {
        // A null body means a GET; otherwise a POST carries the body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).method(post == null ? "GET" : "POST", post).build()).execute()) {
            // Any status but 200 fails the test, and I/O errors become an AssertionError, so
            // callers need not declare them.
            assertEquals(200, response.code());
            return response.body().bytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture file, as a camera, the album or a crop leaves it; the photo helper's files are in laike among the pictures. */
    private static File picture(File dir, String name) throws IOException {
        // A null dir puts the file in laike under the app's pictures directory.
        File file = new File(dir == null ? new File(APP.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "laike") : dir, name);
        // Creates the parent folders, which may not exist yet in a fresh run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×40 bitmap saved as JPEG at quality 90: small, but a real image for
            // decoders and uploads.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The shadow application holds the started intents, popups and granted permissions these
     * helpers read.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Types into an edit screen and submits; waits for the toast, or with none for the screen to close. */
    private static void submit(Activity screen, String text, String toast) {
        type(screen, R.id.et_edit, text);
        click(screen, R.id.tv_edit_submit);
        // The wait ends on a toast with exactly this text, or, when toast is null, on the screen
        // finishing.
        waitFor(() -> toast == null ? screen.isFinishing() : toast.equals(toast()));
    }

    private static void waitShown(Activity screen, String... texts) {
        // Every text must show at once; each is matched as a substring of the joined shown texts.
        waitFor(() -> Arrays.stream(texts).allMatch(shown(screen)::contains));
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() runs the activity through creation, start and resume until it is visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits for the next started screen, which must be of this type, and opens it. */
    private static <T extends Activity> T next(Class<T> type) {
        // Waits until some intent is queued, then consumes it, so each started screen is matched
        // only once.
        waitFor(() -> app().peekNextStartedActivity() != null);
        Intent intent = app().getNextStartedActivity();
        // The intent's target class must be the expected screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so its extras reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Pulls the list down, or up for more, and waits until the layout is done with it. */
    private static void pull(View list, boolean more) {
        SmartRefreshLayout layout = (SmartRefreshLayout) list;
        // autoRefresh and autoLoadMore return false when the layout does not start the pull, which
        // fails here.
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        // The state back to None means the pull has finished, whether its load succeeded or
        // failed.
        waitFor(() -> layout.getState() == RefreshState.None);
    }

    private static void drain() {
        // Each call removes one queued intent, so the empty loop runs until the queue is empty.
        while (app().getNextStartedActivity() != null) {
        }
    }

    private String balance() {
        return data("/account/perIncome").get("balance").getAsString();
    }

    private static View inPopup(int id) {
        // Null while no popup has been shown; otherwise the view is looked up in the latest popup
        // only.
        return popup() == null ? null : popup().getContentView().findViewById(id);
    }

    private static PopupWindow popup() {
        // The most recent popup from the shadow application, which may be one that has since been
        // closed.
        return app().getLatestPopupWindow();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        // Clicks without checking that the view is shown or enabled.
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        // Fails with ClassCastException if the id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the nearest clickable view holding a shown text that reads so. */
    private static void clickText(Object root, String text) {
        // The first matching TextView in pre-order is taken, so earlier views in the tree win over
        // later ones with the same text.
        View view = texts(root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root, new ArrayList<>()).stream()
                .filter(t -> text.equals(t.getText().toString())).findFirst().orElseThrow(() -> new AssertionError("no view shows " + text));
        // Climbs to the nearest clickable ancestor, since labels often sit inside a clickable row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static String shown(Activity screen) {
        StringBuilder out = new StringBuilder();
        // One line per shown text, so contains can match a whole label or a part of one.
        texts(screen.getWindow().getDecorView(), new ArrayList<>()).forEach(t -> out.append(t.getText()).append('\n'));
        return out.toString();
    }

    private static List<TextView> texts(View view, List<TextView> out) {
        // isShown checks ancestors too, so texts inside hidden groups are left out even though
        // their groups are still walked.
        if (view.isShown() && view instanceof TextView) {
            out.add((TextView) view);
        }
        // Children are visited in order after their parent, giving the pre-order clickText relies
        // on.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The text of the latest toast, whether a plain one or MyToast's own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // MyToast's own view is read when it is a TextView; any other toast falls back to the
        // shadow's recorded text.
        return toast != null && toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
