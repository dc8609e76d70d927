/*
 * Drives the library part's screens under Robolectric against the test server. tab() starts
 * HomeActivity and taps one of its five tabs. open() builds any screen from a plain intent or from
 * the intent a tap produced, which next() takes off the application's queue of started activities.
 * setUp empties the app's user, the stored user and the search history, so every test starts
 * logged out. login() and register() talk to the server directly through call() and store the user
 * as the app's login does. Values that arrive from the server are awaited with TestServer.waitFor
 * or shows().
 */
package xdqc.com.like;

import static com.EVVEZO.laikeNewLife.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.EVVEZO.laikeNewLife.TestServer;
import com.EVVEZO.laikeNewLife.activity.MainActivity;
import com.EVVEZO.laikeNewLife.activity.mine.InviteFriendsActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean;
import com.EVVEZO.laikeNewLife.login.LoginAct;
import com.EVVEZO.laikeNewLife.tools.SHA256Util;
import com.EVVEZO.laikeNewLife.tools.UserManageUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.widget.layout.SettingBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import cn.bingoogolapple.bgabanner.BGABanner;
import server.AppServer;
import xdqc.com.like.app.LocalData;
import xdqc.com.like.ui.activity.*;
import xdqc.com.like.ui.activity.business.*;
import xdqc.com.like.ui.activity.home.*;
import xdqc.com.like.ui.activity.mine.*;
import xdqc.com.like.ui.activity.pin.*;
import xdqc.com.like.ui.activity.setting.*;
import xdqc.com.like.ui.fragment.*;

/** The library part's screens under HomeActivity's tabs (started directly), against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensJobsTest {

    /**
     * The application whose shadow records every activity a tap starts. next() and started() read
     * from it.
     */
    private Application app;
    /**
     * Set only by tab(), so it is null in tests that never open a tab. Results and pause/resume go
     * to the latest HomeActivity built.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // A fresh UserInfoBean and no stored user mean no token, so screens behave as logged out
        // until login() runs.
        MyApplication.mUser = new UserInfoBean();
        UserManageUtil.removeUserInfo(app);
        // Cleared so that the kept-search check sees only the term searched in this test.
        LocalData.clearSearchHistory();
    }

    /** 首页: the server's banners; each entry opens its goods screen; the price sort steps its arrow; a search is kept. */
    @Test
    public void homeTabShowsServerBannersAndOpensGoodsScreens() {
        View tab = tab(0, HomeFrag.class);
        // Two banners from the server show the tab has loaded before its entries are tapped.
        TestServer.waitFor(() -> ((BGABanner) tab.findViewById(R.id.banner_top)).getItemCount() == 2);
        int[] entries = {R.id.image_goods_choose, R.id.image_goods_pin, R.id.image_goods_time, R.id.txt_good_more, R.id.txt_search_commodity};
        Class<?>[] screens = {GoodsChooseActivity.class, GoodsPinActivity.class, GoodsTimeActivity.class, GoodsActivity.class, GoodsSearchActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The two arrays run in step: tapping entries[i] has to start screens[i], and next()
            // asserts that.
            next(tab, entries[i], screens[i]);
        }
        View goods = fragment(open(GoodsActivity.class, null), GoodFragment.class);
        TextView price = goods.findViewById(R.id.rb_factor_price);
        price.performClick();
        price.performClick();
        // After two taps on the price sort, the arrow's drawable level is 2.
        assertEquals(2, price.getCompoundDrawables()[2].getLevel());
        goods.findViewById(R.id.rb_factor_num).performClick();
        // Choosing the count sort puts the price arrow back to level 0.
        assertEquals(0, price.getCompoundDrawables()[2].getLevel());
        View search = root(open(GoodsSearchActivity.class, null));
        type(search, R.id.et_search, "牛奶");
        search.findViewById(R.id.txt_search).performClick();
        TestServer.idle(1100);
        // The first search fills the goods list with 15 rows.
        shows(15, () -> count(search, R.id.rv_goods));
        search.findViewById(R.id.txt_search).performClick();
        TestServer.idle(1100);
        // Running the same search again still gives 15, so the results replace the list instead of
        // adding to it.
        assertEquals(15, count(search, R.id.rv_goods));
        // A freshly opened search screen shows "牛奶" only once in its history, though it was
        // searched twice.
        assertEquals("牛奶", texts(open(GoodsSearchActivity.class, null).findViewById(R.id.flowlayoutHistory)));
    }

    /** 商家: the chosen city shows; menus open the business lists; a business's pictures open in the preview. */
    @Test
    public void businessTabChoosesCityAndOpensBusinesses() {
        View tab = tab(1, BusinessFrag.class);
        Intent choose = next(tab, R.id.txt_city, ChooseCityActivity.class);
        Activity city = open(ChooseCityActivity.class, choose);
        click(root(city), "上海");
        // The city screen and HomeActivity are built separately, so the city's result code and
        // intent are handed to HomeActivity by hand.
        shadowOf(home.get()).receiveResult(choose, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        shows("上海", () -> text(tab, R.id.txt_city));
        RecyclerView menus = tab.findViewById(R.id.rv_menu);
        menus.getChildAt(0).performClick();
        // The first menu entry opens SecondTypeBusinessActivity, and the second, below, opens
        // BusinessesActivity.
        assertEquals(SecondTypeBusinessActivity.class.getName(), next().getComponent().getClassName());
        menus.getChildAt(1).performClick();
        assertEquals(BusinessesActivity.class.getName(), next().getComponent().getClassName());
        ((RecyclerView) tab.findViewById(R.id.rv_shops)).scrollToPosition(2);
        // The shop list is scrolled and idled before the lookup, and findViewById then takes the
        // first cv_item in the tab's tree.
        TestServer.idle(300);
        Activity info = open(BusinessInfoActivity.class, next(tab, R.id.cv_item, BusinessInfoActivity.class));
        ((ViewGroup) ((ViewGroup) info.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        // Tapping the first picture inside the info screen's banner starts the preview, which must
        // still be running after setup.
        assertFalse(open(ImagePreviewActivity.class, next()).isFinishing());
    }

    /** 拼拼: today's counts, the list, the exchange dialog, and the record screens whose lists load more. */
    @Test
    public void pinTabShowsCountsListAndExchangeDialog() {
        View money = tab(2, PinMoneyFrag.class);
        shows("今日已参团10/30,次，可领取次数30次", () -> text(money, R.id.txt_pin_num_hint));
        shows(15, () -> count(money, R.id.recyclerView));
        money.findViewById(R.id.txt_exchange).performClick();
        TestServer.idle(300);
        // The dialog's visible texts, joined by single spaces, must read as the title followed by
        // the three amounts.
        shows("来拼金兑换 100 300 500", () -> texts(dialog()));
        // The pin tab also holds a PinFrag, and the record screen is started from it.
        View pin = fragment(home.get(), PinFrag.class);
        View records = root(open(PinRecordActivity.class, next(pin, R.id.txt_pin_record, PinRecordActivity.class)));
        TestServer.waitFor(() -> texts(records).contains("拼团记录 第0期 已完成"));
        ((SmartRefreshLayout) records.findViewById(R.id.smartRereshLayout)).autoLoadMore();
        TestServer.idle(1000);
        // After one load-more the records list holds 30 rows.
        shows(30, () -> count(records, R.id.recyclerView));
    }

    /** 任务: a seven-day sign-in grid heading the task rows. */
    @Test
    public void taskTabShowsSignInGridAndTasks() {
        View tab = tab(3, TaskFrag.class);
        shows(7, () -> count(tab, R.id.rv_signs));
        // One sign-in header row plus 14 task rows.
        shows(1 + 14, () -> count(tab, R.id.rv_tasks));
        // The joined texts show the seven-day grid ending in "+10 第7天" before the first task row.
        TestServer.waitFor(() -> texts(tab).contains("+10 第7天 每日任务 每日任务 任务0 去完成"));
    }

    /** 我的: logged out it routes to the app's login, and a pull ends on the server's refusal; after it, the server's user; its routes start the app's screens. */
    @Test
    public void mineTabFollowsTheAppLoginAndRoutesIntoTheApp() {
        View tab = tab(4, MineFrag.class);
        next(tab, R.id.line_unlogined, LoginAct.class);
        SmartRefreshLayout pull = tab.findViewById(R.id.smartRereshLayout);
        // There is no token yet, so the refresh has to end with the server's "未知用户" toast and the
        // layout back in RefreshState.None.
        pull.autoRefresh();
        TestServer.waitFor(() -> ShadowToast.showedToast("未知用户") && pull.getState() == RefreshState.None);
        login("13800000002");
        // Pausing and resuming runs HomeActivity's resume path again after the login has stored
        // the user. The refresh below then reads that user from the server.
        home.pause().resume();
        ((SmartRefreshLayout) tab.findViewById(R.id.smartRereshLayout)).autoRefresh();
        TestServer.waitFor(() -> "K7Q2MX".equals(text(tab, R.id.txtMyWord)));
        // The phone 13800000002 is shown masked as its first three digits, four stars and its last
        // four digits.
        shows("138****0002", () -> text(tab, R.id.txt_user_phone));
        assertFalse(open(InviteFriendsActivity.class, next(tab, R.id.cv_share_friend, InviteFriendsActivity.class)).isFinishing());
        Intent vip = next(tab, R.id.txtOpenVipPower, OpenVipPowerActivity.class);
        Activity paid = open(OpenVipPowerActivity.class, vip);
        paid.findViewById(R.id.btnCommit).performClick();
        // OpenVipPowerActivity's result is passed to HomeActivity by hand, and the success toast
        // is checked against it.
        shadowOf(home.get()).receiveResult(vip, shadowOf(paid).getResultCode(), null);
        assertEquals("开通会员成功。。。", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) tab.findViewById(R.id.vp_home_mine_service)).getChildAt(13).performClick();
        // The fourteenth entry of the service grid (index 13) opens the collection screen.
        View collection = open(CollectionActivity.class, next()).findViewById(R.id.viewpager);
        TestServer.waitFor(() -> texts(collection).startsWith("【无机黑豆】营养无机黑豆滋养身体 黑亮头发0"));
    }

    /** 我的资产: four kinds; giving takes multiples of ten and confirms the total with the 5% fee. */
    @Test
    public void myAssetsOpensFourKindsAndGivingConfirmsTheFee() {
        View assets = root(open(MyAssetsActivity.class, null));
        next(assets, R.id.cvSubsidy, MyAssetsSubsidyActivity.class);
        next(assets, R.id.cvShop, MyAssetsShopActivity.class);
        next(assets, R.id.cvPinMoney, MyAssetsPinActivity.class);
        next(assets, R.id.cvConsumption, MyAssetsConsumptionActivity.class);
        // Opens the shop-assets screen, taps its txtGiveShop, and opens the give screen from the
        // intent that tap produced.
        View give = root(open(MyAssetsGiveShopActivity.class, next(root(open(MyAssetsShopActivity.class, null)), R.id.txtGiveShop, MyAssetsGiveShopActivity.class)));
        type(give, R.id.etPhone, "13900000000");
        type(give, R.id.etMoney, "25");
        give.findViewById(R.id.btnCommit).performClick();
        // 25 is not a multiple of ten, so the commit is refused with a toast.
        assertEquals("赠送数额,请输入10的倍数", ShadowToast.getTextOfLatestToast());
        type(give, R.id.etMoney, "100");
        // The fee is 5% of the amount: 100 × 0.05 = 5.00.
        shows("手续费5.00元", () -> text(give, R.id.txtServiceChargeHint));
        give.findViewById(R.id.btnCommit).performClick();
        // The confirm dialog totals amount plus fee: 100.00 + 5.00 = 105.00.
        TestServer.waitFor(() -> texts(dialog()).contains("￥100.00 对方手机号 13900000000 手续费 5.00元 合计扣除 105.00元"));
    }

    /** The pay part shows the card balance; 美团 exchange confirms name and account; the success page closes itself. */
    @Test
    public void exchangeConfirmsItsDetailsAndTheSuccessPageClosesItself() {
        View exchange = root(open(MeITuanExchangeActivity.class, null));
        shows("购物卡  余额：100.00", () -> text(exchange, R.id.rbLike));
        type(exchange, R.id.etName, "张三");
        type(exchange, R.id.etAccount, "zs01");
        exchange.findViewById(R.id.btnCommit).performClick();
        TestServer.waitFor(() -> texts(dialog()).contains("张三 美团账号 zs01"));
        // A 3.5 s idle comes before the dialog's cvBtn is tapped.
        TestServer.idle(3500);
        Activity done = open(PaySuccessActivity.class, next(dialog(), R.id.cvBtn, PaySuccessActivity.class));
        TestServer.idle(4000);
        // After 4 s of idle the success page has finished on its own.
        assertTrue(done.isFinishing());
    }

    /** 生活缴费: the type goes through company and accounts (an added account reloads them in place of the shown ones) to the confirm dialog. */
    @Test
    public void familyRechargeCarriesItsTypeToTheConfirmDialog() {
        View family = root(open(FamilyRechargeActivity.class, new Intent(app, FamilyRechargeActivity.class).putExtra("RechargeType", "electric")));
        // The RechargeType extra the family screen got must go on to the company screen unchanged.
        assertEquals("electric", next(family, R.id.txtCompany, FamilyRechargeCompanyActivity.class).getStringExtra("RechargeType"));
        FamilyRechargeAccountActivity accounts = open(FamilyRechargeAccountActivity.class, next(family, R.id.txtAccount, FamilyRechargeAccountActivity.class));
        // The title bar's right action is what starts the add-account screen, taken by next()
        // below.
        accounts.onRightClick(accounts.getTitleBar());
        Intent add = next();
        Activity adding = open(FamilyRechargeAddAccountActivity.class, add);
        adding.findViewById(R.id.btnCommit).performClick();
        // The add screen's result is given back to the accounts screen, which then reloads.
        shadowOf(accounts).receiveResult(add, shadowOf(adding).getResultCode(), null);
        TestServer.idle(1500);
        // Ten rows after the reload mean the new list replaced the shown rows.
        shows(10, () -> count(root(accounts), R.id.recyclerView));
        View confirm = root(open(FamilyRechargeConfirmActivity.class, next(family, R.id.btnCommit, FamilyRechargeConfirmActivity.class)));
        confirm.findViewById(R.id.btnCommit).performClick();
        // The "electric" type carries through to the confirm dialog's title, "确认支付电费".
        shows("确认支付电费", () -> text(dialog(), R.id.txtDoalogTitle));
    }

    /** 设置 of a verified user with Alipay bound: states, version, withdrawal (a code, at most the balance), logout. */
    @Test
    public void settingsShowTheServersStatesWithdrawalAndLogout() {
        String token = login("13800000002");
        View settings = root(open(SettingActivity.class, null));
        TestServer.waitFor(() -> "已实名".equals(right(settings, R.id.sb_setting_valid_people)) && "已绑定".equals(right(settings, R.id.sb_setting_zfb))
                && "您已是最新版本1.0.1.8".equals(right(settings, R.id.sb_setting_about)));
        Activity about = open(AboutActivity.class, next(settings, R.id.sb_setting_about, AboutActivity.class));
        about.findViewById(R.id.sb_setting_update).performClick();
        assertEquals(app.getString(R.string.update_no_update), ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.sb_setting_wx).performClick();
        assertEquals(app.getString(R.string.share_platform_copy_hint), ShadowToast.getTextOfLatestToast());
        View valid = root(open(SettingValidPeopleActivity.class, next(settings, R.id.sb_setting_valid_people, SettingValidPeopleActivity.class)));
        // The server's real name comes back masked as "张**".
        TestServer.waitFor(() -> "张**".equals(text(valid, R.id.txt_name)));

        View withdraw = root(open(MyAssetsWithDrawActivity.class, null));
        TestServer.waitFor(() -> text(withdraw, R.id.txtServiceChargeHint).endsWith("36.50元"));
        // The code from before the tap is kept, so the wait below ends only on a new code, not on
        // an older one.
        String earlier = AppServer.lastSmsCode("13800000002");
        withdraw.findViewById(R.id.cv_register_countdown).performClick();
        TestServer.waitFor(() -> AppServer.lastSmsCode("13800000002") != null && !AppServer.lastSmsCode("13800000002").equals(earlier));
        type(withdraw, R.id.etMoney, "1000");
        type(withdraw, R.id.et_register_code, AppServer.lastSmsCode("13800000002"));
        withdraw.findViewById(R.id.btnCommit).performClick();
        // 1000 is more than the seeded user can withdraw, so the server's refusal appears as a
        // toast.
        TestServer.waitFor(() -> "提现金额超过可提现余额".equals(ShadowToast.getTextOfLatestToast()));

        settings.findViewById(R.id.sb_setting_exit).performClick();
        dialog().findViewById(R.id.tv_message_confirm).performClick();
        Intent main = started();
        // Class name and Flow extra are compared as one string, so a mismatch shows both values at
        // once.
        assertEquals(MainActivity.class.getName() + " Logout", main.getComponent().getClassName() + " " + main.getStringExtra("Flow"));
        // After logout the old token is refused: currentInfo answers code -1.
        assertEquals(-1, call("/user/currentInfo", "token", token).get("code").getAsInt());
    }

    /** A new user verifies the real name with two ID pictures before Alipay authorisation opens. */
    @Test
    public void newUserVerifiesRealNameBeforeAlipayAuthorisation() throws Exception {
        // A freshly registered user has neither a verified name nor a bound Alipay account.
        login(register());
        View settings = root(open(SettingActivity.class, null));
        TestServer.waitFor(() -> ShadowToast.showedToast("未实名认证") && ShadowToast.showedToast("未绑定支付宝"));
        settings.findViewById(R.id.sb_setting_zfb).performClick();
        // Alipay binding is refused until the real name is verified.
        assertEquals("请先完成实名认证操作", ShadowToast.getTextOfLatestToast());
        Activity form = open(SettingUnValidPeopleActivity.class, next(settings, R.id.sb_setting_valid_people, SettingUnValidPeopleActivity.class));
        // Camera and storage permissions are granted up front so the picture taps start the picker
        // and do not ask for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int side : new int[]{R.id.image_id_up, R.id.image_id_down}) {
            form.findViewById(side).performClick();
            // Each side's tap starts a picker. Its result is a one-picture intent from picked(),
            // given straight back to the form.
            shadowOf(form).receiveResult(next(), Activity.RESULT_OK, picked());
        }
        type(root(form), R.id.et_name, "李四");
        type(root(form), R.id.et_id, "11010119920202123X");
        form.findViewById(R.id.btn_commit).performClick();
        // A successful commit leads to the verified-name screen.
        assertEquals(SettingValidPeopleActivity.class.getName(), started().getComponent().getClassName());
        View again = root(open(SettingActivity.class, null));
        TestServer.waitFor(() -> "已实名".equals(right(again, R.id.sb_setting_valid_people)));
        again.findViewById(R.id.sb_setting_zfb).performClick();
        // With the name verified, the Alipay bar starts a screen whose webUrl is the authorisation
        // page.
        assertTrue(started().getStringExtra("webUrl").startsWith("https://oauth.shop.example/alipay"));
    }

    /** 更换手机号: a code goes to the new number, which becomes the user's. */
    @Test
    public void phoneResetChangesTheNumberWithItsCode() {
        String token = login(register());
        View reset = root(open(SettingPhoneResetActivity.class, null));
        String phone = phone();
        type(reset, R.id.et_phone_reset_phone, phone);
        reset.findViewById(R.id.tv_phone_reset_send).performClick();
        // A "60s" label shows the countdown has started, and the code has reached the new number
        // on the server.
        TestServer.waitFor(() -> AppServer.lastSmsCode(phone) != null && "60s".equals(text(reset, R.id.tv_phone_reset_send)));
        type(reset, R.id.et_phone_reset_code, AppServer.lastSmsCode(phone));
        reset.findViewById(R.id.btn_phone_reset_commit).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The server now gives the new number as the user's phone.
        assertEquals(phone, call("/user/currentInfo", "token", token).getAsJsonObject("data").get("phone").getAsString());
    }

    /** 登录密码 and 支付密码 from 设置: the code goes to the user's phone; the server's answer, a refusal or the new password, decides. */
    @Test
    public void passwordScreensSendTheCodeAndResetOnTheServer() {
        String phone = register();
        login(phone);
        View settings = root(open(SettingActivity.class, null));
        Object[][] screens = {{R.id.sb_setting_password, SettingLoginPasswordUpdateActivity.class, "abc54321"},
                {R.id.sb_setting_pay, SettingPayPasswordUpdateActivity.class, "135790"}};
        // The same steps run on the login-password screen and then on the pay-password screen,
        // each with its own new password.
        for (Object[] screen : screens) {
            Class<? extends Activity> type = (Class<? extends Activity>) screen[1];
            Activity update = open(type, next(settings, (Integer) screen[0], type));
            View form = root(update);
            form.findViewById(R.id.cv_reset_countdown).performClick();
            // The hint masks the phone: for 13712345678 it reads 137****5678.
            assertEquals("手机验证码将发送到" + phone.substring(0, 3) + "****" + phone.substring(7) + "手机上，请注意查收！", text(form, R.id.txt_phone_send_code_hint));
            // The countdown button's label ends in "S" once a code is out.
            TestServer.waitFor(() -> AppServer.lastSmsCode(phone) != null && text(form, R.id.cv_reset_countdown).endsWith("S"));
            type(form, R.id.et_reset_password1, (String) screen[2]);
            type(form, R.id.et_reset_password2, (String) screen[2]);
            // Only the login-password screen also checks a wrong code, and the server's "验证码错误"
            // toast must appear.
            if (type == SettingLoginPasswordUpdateActivity.class) {
                type(form, R.id.et_reset_code, "000000");
                form.findViewById(R.id.btn_commit).performClick();
                TestServer.waitFor(() -> ShadowToast.showedToast("验证码错误"));
            }
            type(form, R.id.et_reset_code, AppServer.lastSmsCode(phone));
            form.findViewById(R.id.btn_commit).performClick();
            // The screen finishing is the sign that the server accepted the code and the new
            // password.
            TestServer.waitFor(update::isFinishing);
        }
        // The old hashed password is now refused, and only the hash of "abc54321" logs in. The pay
        // password does not affect the login.
        assertEquals("账号或密码错误", call("/account/login", "username", phone, "password", password(phone)).get("msg").getAsString());
        assertEquals(0, call("/account/login", "username", phone, "password", SHA256Util.getSHA256String("lk" + phone + "abc54321")).get("code").getAsInt());
    }

    /** 个人资料: a picked picture is cropped, uploaded and becomes the user's avatar on the server. */
    @Test
    public void avatarIsCroppedUploadedAndBecomesTheUsersAvatar() throws Exception {
        String token = login(register());
        Activity data = open(PersonalDataActivity.class, null);
        data.findViewById(R.id.fl_person_data_avatar).performClick();
        shadowOf(data).receiveResult(next(), Activity.RESULT_OK, picked());
        Intent cropping = next();
        Activity crop = open(ImageCropActivity.class, cropping);
        // The crop screen's result is passed back to the data screen by hand. That screen then
        // uploads the picture.
        shadowOf(data).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        String avatar = System.getProperty("app.server") + "/avatar/";
        // The server's avatar must come to point under the test server's /avatar/ path. The
        // app.server system property supplies the base.
        TestServer.waitFor(() -> call("/user/currentInfo", "token", token).getAsJsonObject("data").get("avatar").getAsString().startsWith(avatar));
    }

    /** 会员权益 from 我的: buying waits for a card (and a phone of 11 digits); 话费充值 highlights the chosen amount. */
    @Test
    public void vipPowerCardsAndPhoneRechargeWaitForTheirChoices() {
        View mine = tab(4, MineFrag.class);
        View power = root(open(VipPowerActivity.class, next(mine, R.id.image_vip_power, VipPowerActivity.class)));
        int[] entries = {R.id.txt_ad, R.id.txt_account, R.id.txt_auto};
        Class<?>[] screens = {VipPowerADActivity.class, VipPowerAccountActivity.class, VipPowerAutoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            View card = root(open((Class<? extends Activity>) screens[i], next(power, entries[i], screens[i])));
            View buy = card.findViewById(R.id.btn_commit);
            if (i == 1) {
                // The account card screen gets a seven-digit phone before its card is chosen.
                type(card, R.id.et_phone, "1380000");
            }
            assertFalse(buy.isEnabled());
            ViewGroup cards = card.findViewById(R.id.flowlayout);
            cards.getChildAt(1).performClick();
            // A chosen card's background is at level 1, and only then is the buy button enabled.
            assertEquals(1, cards.getChildAt(1).getBackground().getLevel());
            assertTrue(buy.isEnabled());
        }
        // buy() opens a new account card screen and taps its button. The toast asks for a valid
        // phone number.
        buy(VipPowerAccountActivity.class);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        View auto = root(open(VipPowerAutoActivity.class, null));
        ((ViewGroup) auto.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        auto.findViewById(R.id.rb_shop).performClick();
        // After a card is chosen, tapping rb_shop turns the buy button off again.
        assertFalse(auto.findViewById(R.id.btn_commit).isEnabled());

        ((RecyclerView) mine.findViewById(R.id.vp_home_mine_service)).getChildAt(1).performClick();
        // The second service entry under 我的 (index 1) started the phone recharge screen.
        View recharge = root(open(PhoneRechargeActivity.class, next()));
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        shows("100 200 300 500 1000", () -> texts(amounts));
        amounts.getChildAt(2).findViewById(R.id.lineItem).performClick();
        TestServer.idle(100);
        // Tapping the third amount (300) raises its background to level 1, while the first stays
        // at 0.
        assertEquals(1, amounts.getChildAt(2).findViewById(R.id.lineItem).getBackground().getLevel());
        assertEquals(0, amounts.getChildAt(0).findViewById(R.id.lineItem).getBackground().getLevel());
        assertFalse(recharge.findViewById(R.id.btnCommit).isEnabled());
        type(recharge, R.id.etPhone, "13800000002");
        // The button turns on only once an 11-digit phone is typed, even with an amount chosen.
        assertTrue(recharge.findViewById(R.id.btnCommit).isEnabled());
    }

    /** The lists under the tabs: 我的分享 and 积分记录 load more; 限时抢购's pages follow their time tabs. */
    @Test
    public void shareIntegralAndTimedGoodsListsShowAndLoadMore() {
        View mine = tab(4, MineFrag.class);
        // The data screen's visible text is only its title.
        assertEquals("我的数据", texts(root(open(DataActivity.class, next(mine, R.id.image_data, DataActivity.class)))));
        View share = root(open(ShareActivity.class, next(mine, R.id.txt_home_mine_share, ShareActivity.class)));
        // The pin tab is selected so its PinFrag exists, because the integral record screen is
        // started from it.
        home.get().findViewById(R.id.tv_home_tab_pin).performClick();
        TestServer.idle(300);
        View integral = root(open(IntegralRecordActivity.class, next(fragment(home.get(), PinFrag.class), R.id.txtIntegralRecord, IntegralRecordActivity.class)));
        TestServer.waitFor(() -> texts(share).startsWith("我的分享 邀请好友 第0位好友 +5.00"));
        TestServer.waitFor(() -> texts(integral).startsWith("积分记录 签到奖励 第0条记录 +10积分"));
        for (View list : new View[]{share, integral}) {
            ((SmartRefreshLayout) list.findViewById(R.id.smartRereshLayout)).autoLoadMore();
            TestServer.idle(1000);
            // Each list holds 30 rows after one load-more.
            shows(30, () -> count(list, R.id.recyclerView));
        }
        home.get().findViewById(R.id.tv_home_tab_home).performClick();
        TestServer.idle(300);
        GoodsTimeActivity time = open(GoodsTimeActivity.class, next(fragment(home.get(), HomeFrag.class), R.id.image_goods_time, GoodsTimeActivity.class));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) time.findViewById(R.id.tablayout)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        TestServer.idle(300);
        // Tapping the fourth time tab (index 3) moves the pager to page 3.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) time.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, tabs.getChildAt(3).findViewById(R.id.tv_tab_title).getBackground().getLevel());
        // Only the chosen tab's title background is at level 1, and the others stay at 0.
        assertEquals(0, tabs.getChildAt(0).findViewById(R.id.tv_tab_title).getBackground().getLevel());
        shows(15, () -> count(fragment(time, GoodTimeFragment.class), R.id.rv_goods));
    }

    /** 填写邀请人 from 设置, and the Alipay binding screens: the unbind notice, the user's phone, the code countdown. */
    @Test
    public void inviterAndAlipayBindingScreens() {
        login("13800000002");
        View settings = root(open(SettingActivity.class, null));
        View inviter = root(open(SettingInvitationPeopleActivity.class, next(settings, R.id.sb_setting_invitation_people, SettingInvitationPeopleActivity.class)));
        assertFalse(inviter.findViewById(R.id.btn_commit).isEnabled());
        type(inviter, R.id.et_phone, "13800000001");
        // The commit stays off until an inviter phone is typed.
        assertTrue(inviter.findViewById(R.id.btn_commit).isEnabled());
        buy(SettingZFBBindActivity.class);
        // Tapping the binding screen's button shows the unbind notice, which says fewer than 7
        // days have passed since the last binding.
        shows("解绑须知 距离上次绑定时间不足7天。 确定", () -> texts(dialog()));
        View bind = root(open(MyAssetsWithDrawBindZFBActivity.class, null));
        // The binding screen fills in the logged-in user's phone.
        shows("13800000002", () -> text(bind, R.id.etPhone));
        bind.findViewById(R.id.cvCode).performClick();
        TestServer.idle(1000);
        // After one second the toast confirms the send, and the countdown shows 59S.
        shows("验证码已发送，请注意查收 59S", () -> ShadowToast.getTextOfLatestToast() + " " + text(bind, R.id.cvCode));
    }

    /** Pull to refresh puts the ten rows it builds in place of each list's shown rows (the shop and task lists keep their headers). */
    @Test
    public void refreshReplacesTheRowsOfEachList() {
        Class<?>[] screens = {BusinessesActivity.class, SecondTypeBusinessActivity.class, GoodsSearchActivity.class, GoodsPinActivity.class,
                FamilyRechargeAccountActivity.class, FamilyRechargeCompanyActivity.class, ShareActivity.class, IntegralRecordActivity.class, PinRecordActivity.class};
        for (Class<?> type : screens) {
            // The same intent, with the "water" RechargeType extra, starts every screen in the
            // list.
            View screen = root(open((Class<? extends Activity>) type, new Intent(app, type).putExtra("RechargeType", "water")));
            // Screens whose names start with "Goods" keep their list in rv_goods, and the others
            // in recyclerView. The simple name labels a failure.
            assertEquals(type.getSimpleName(), 10, refreshed(screen, type.getSimpleName().startsWith("Goods") ? R.id.rv_goods : R.id.recyclerView));
        }
        // The shop list keeps one header row above the ten refreshed rows.
        assertEquals(1 + 10, refreshed(tab(1, BusinessFrag.class), R.id.rv_shops));
        home.get().findViewById(R.id.tv_home_tab_task).performClick();
        TestServer.idle(300);
        // The task list also keeps its header: 1 + 10.
        assertEquals(1 + 10, refreshed(fragment(home.get(), TaskFrag.class), R.id.rv_tasks));
        Object[][] pages = {{GoodsActivity.class, GoodFragment.class}, {GoodsTimeActivity.class, GoodTimeFragment.class},
                {CollectionActivity.class, CollectionGoodsFragment.class}, {CollectionActivity.class, CollectionBusinessesFragment.class},
                {MyAssetsSubsidyActivity.class, MyAssetsSubsidyFrag.class}, {MyAssetsShopActivity.class, MyAssetsShopFrag.class},
                {MyAssetsPinActivity.class, MyAssetsPinFrag.class}, {MyAssetsConsumptionActivity.class, MyAssetsConsumptionFrag.class}};
        for (Object[] page : pages) {
            View list = fragment(open((Class<? extends Activity>) page[0], null), (Class<? extends Fragment>) page[1]);
            // A page whose view has no rv_goods falls back to recyclerView.
            assertEquals(page[1].toString(), 10, refreshed(list, list.findViewById(R.id.rv_goods) != null ? R.id.rv_goods : R.id.recyclerView));
        }
    }

    // ---- helpers

    /** Pulls the view's list down and waits until the refresh is over; answers the list's rows then. */
    private static int refreshed(View root, int list) {
        SmartRefreshLayout layout = root.findViewById(R.id.smartRereshLayout);
        // the whole list is laid out here, so its end always shows: no load-more by itself
        layout.setEnableAutoLoadMore(false);
        // autoRefresh must report true, meaning a refresh actually started, before its end is
        // awaited.
        assertTrue(layout.autoRefresh());
        // RefreshState.None means the refresh, and so the load it started, has finished.
        TestServer.waitFor(() -> layout.getState() == RefreshState.None);
        return count(root, list);
    }

    /** Waits for a shown value that may still be on its way from the server, then compares it. */
    private static void shows(Object expected, Supplier<Object> actual) {
        try {
            // If the wait gives up with an AssertionError, the comparison is repeated once, so the
            // failure shows the expected and actual values.
            TestServer.waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.get());
        }
    }

    /** Opens the screen and taps its btn_commit. */
    private void buy(Class<? extends Activity> type) {
        open(type, null).findViewById(R.id.btn_commit).performClick();
    }

    /** HomeActivity started directly, on the given tab: that tab's view. */
    private View tab(int index, Class<? extends Fragment> type) {
        // The tab order of the bottom bar: 0 首页, 1 商家, 2 拼拼, 3 任务, 4 我的.
        int[] tabs = {R.id.tv_home_tab_home, R.id.tv_home_tab_business, R.id.tv_home_tab_pin, R.id.tv_home_tab_task, R.id.tv_home_tab_mine};
        // Each call builds a new HomeActivity and replaces the one in home.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(tabs[index]).performClick();
        TestServer.idle(300);
        return fragment(home.get(), type);
    }

    private static View fragment(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Returns the first fragment of that type. requireView throws if that fragment has
                // no view.
                return fragment.requireView();
            }
        }
        // If no fragment of the type is hosted, the test fails here with a message naming the
        // type.
        throw new AssertionError(type + " not shown");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // With no intent given, the screen gets a plain one for its class and no extras. The idle
        // that follows lets its first requests run.
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
        TestServer.idle(300);
        return activity;
    }

    private Intent next() {
        // Takes the next started intent off the queue, so each intent is read only once. It is
        // null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps the view, checks it started the screen and answers the intent. */
    private Intent next(View root, int id, Class<?> screen) {
        root.findViewById(id).performClick();
        Intent intent = next();
        // The tap has to start exactly this screen, and its intent is returned so the screen can
        // be opened with it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen started, once a server answer came. */
    private Intent started() {
        // peek only looks at the queue, so the wait does not consume the intent that next() then
        // returns.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    /** Signs in on the server and keeps the user as the app's login does; answers the token. */
    private String login(String phone) {
        JsonObject data = call("/account/login", "username", phone, "password", password(phone)).getAsJsonObject("data");
        MyApplication.mUser = new Gson().fromJson(data, UserInfoBean.class);
        // Stores the user as the app's login does, so screens that read the stored user see this
        // login.
        UserManageUtil.updateUserInfo(app);
        return MyApplication.mUser.getToken();
    }

    private static String register() {
        String phone = phone();
        call("/account/sendSms", "mobile", phone, "type", "register");
        // The password is the same hash login() sends, and the invite code is empty.
        call("/account/register", "mobile", phone, "code_sms", AppServer.lastSmsCode(phone), "password", password(phone), "code_invite", "");
        return phone;
    }

    private static String phone() {
        // nextInt(89999999) is between 0 and 89999998, so the suffix runs from 10000000 to
        // 99999998. That is always eight digits, giving an 11-digit phone starting with 137.
        return "137" + (10000000 + new Random().nextInt(89999999));
    }

    private static String password(String phone) {
        // The same hash rule as the app's login: "lk" + phone + "abc12345", for example
        // "lk13800000002abc12345".
        return SHA256Util.getSHA256String("lk" + phone + "abc12345");
    }

    /** The picture picker's answer: one picture in the cache. */
    private Intent picked() throws IOException {
        File picture = new File(app.getCacheDir(), "picked.png");
        // A blank 8×6 PNG in the cache directory. Its path is passed under "photoList", as the
        // picker's result carries it.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        return new Intent().putStringArrayListExtra("photoList", new ArrayList<>(Collections.singletonList(picture.getPath())));
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String right(View root, int id) {
        // String.valueOf turns a missing right text into "null", so comparisons with expected
        // strings do not throw.
        return String.valueOf(((SettingBar) root.findViewById(id)).getRightText());
    }

    private static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps the nearest clickable view around the text. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // From the TextView whose text matches, climbs to the first ancestor with a click
            // listener and taps that.
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Searches depth first and stops at the first match that was tapped.
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown texts under a view, in order. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE adds nothing, and neither do its children.
        if (view.getVisibility() == View.VISIBLE) {
            out.append(view instanceof TextView ? ((TextView) view).getText() : "");
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(' ').append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // Parts are joined by spaces and runs of whitespace are collapsed. For example, "A" with
        // children "B" and "  C " gives "A B C".
        return out.toString().trim().replaceAll("\\s+", " ");
    }
}
