/*
 * Runs the account flows (password and SMS login, the registration screens, password reset,
 * logout, invite code binding, account cancellation and phone rebinding) in Robolectric against
 * the local test server. Each test drives the real screens through small helpers that type text,
 * tick boxes and click by id or by visible text. next launches the screen that was last started,
 * so a flow can be followed from one screen to the next. Results are checked in three places:
 * toasts, the in-memory and stored user, and direct server calls such as /account/getUserInfo.
 * Accounts made for a test come from register and freshPhone, while 13800000002 is used as an
 * existing account with uid 10002.
 */
package com.EVVEZO.laikeNewLife.activity.account;

import static com.EVVEZO.laikeNewLife.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.TestServer;
import com.EVVEZO.laikeNewLife.activity.MainActivity;
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1;
import com.EVVEZO.laikeNewLife.activity.mine.ExchangeBindActivity;
import com.EVVEZO.laikeNewLife.activity.mine.MineSettingActivity;
import com.EVVEZO.laikeNewLife.activity.setting.BindMobilePhoneActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean;
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI;
import com.EVVEZO.laikeNewLife.login.ForgetPasswordActivity;
import com.EVVEZO.laikeNewLife.login.LoginAct;
import com.EVVEZO.laikeNewLife.login.LoginCodeActivity;
import com.EVVEZO.laikeNewLife.login.RegisterActivity;
import com.EVVEZO.laikeNewLife.tools.SHA256Util;
import com.EVVEZO.laikeNewLife.tools.UserManageUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import server.AppServer;
import xdqc.com.like.ui.activity.setting.SettingActivity;

/** The account jobs, each run from the screen that opens it against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * One generator shared by every freshPhone call in the class.
     */
    private static final Random RANDOM = new Random();
    private static String host;

    @Before
    public void startServer() {
        // Address returned by TestServer.start, set again before every test.
        host = TestServer.start();
    }

    /** LoginActivity hands on to LoginAct: a bad phone is refused there, a wrong password gets the server's refusal, the right one logs in. */
    @Test
    public void passwordLogin() {
        LoginActivity start = open(LoginActivity.class);
        // LoginActivity finishes during setup and hands over to LoginAct, which next then
        // launches.
        assertTrue(start.isFinishing());
        LoginAct login = next(LoginAct.class);
        check(login, R.id.acb_check);
        type(login, R.id.et_login_password, "abc12345");
        // With no phone typed, the commit button stays disabled.
        assertFalse(login.findViewById(R.id.btn_login_commit).isEnabled());
        // A ten-digit number is rejected on the screen itself with the phone error toast, and no
        // login happens.
        type(login, R.id.et_login_phone, "1380000000");
        click(login, R.id.btn_login_commit);
        assertEquals(login.getString(R.string.common_phone_input_error), toast());
        assertNull(MyApplication.mUser.getToken());

        type(login, R.id.et_login_phone, "13800000002");
        type(login, R.id.et_login_password, "abc12346");
        click(login, R.id.btn_login_commit);
        // The server's refusal text comes back as the toast, so the test polls until it appears.
        TestServer.waitFor(() -> "账号或密码错误".equals(toast()));
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.btn_login_commit);
        TestServer.waitFor(login::isFinishing);
        // A successful login finishes the screen with RESULT_OK for whatever screen opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("10002", MyApplication.mUser.getUid());
        // The stored copy carries the same token, and the server still accepts that token with
        // code 0.
        assertEquals(MyApplication.mUser.getToken(), UserManageUtil.getUserInfo(login).getToken());
        assertEquals(0, call("/account/getUserInfo", "token", MyApplication.mUser.getToken()).get("code").getAsInt());
    }

    /** "验证码登录" (and LoginPhoneActivity): the code is sent and counted down; a wrong code is refused, the issued one logs in. */
    @Test
    public void smsLogin() {
        LoginAct login = open(LoginAct.class);
        click(login, R.id.tv_login_coder);
        LoginCodeActivity code = next(LoginCodeActivity.class);
        type(code, R.id.et_login_phone, "13800000002");
        check(code, R.id.acb_check);
        click(code, R.id.cv_login_countdown);
        // The countdown button disables itself once the code request has gone out.
        TestServer.waitFor(() -> !code.findViewById(R.id.cv_login_countdown).isEnabled());
        type(code, R.id.et_login_code, "000000");
        click(code, R.id.btn_login_commit);
        // A code the server never issued is refused, and the user stays without a token.
        TestServer.waitFor(() -> "验证码错误".equals(toast()));
        assertNull(MyApplication.mUser.getToken());
        type(code, R.id.et_login_code, AppServer.lastSmsCode("13800000002"));
        click(code, R.id.btn_login_commit);
        TestServer.waitFor(code::isFinishing);
        assertEquals("10002", MyApplication.mUser.getUid());

        // Resets the user so the second flow starts logged out again.
        MyApplication.mUser = new UserInfoBean();
        clickText(open(LoginActivity.class), "手机号登录");
        LoginPhoneActivity phone = next(LoginPhoneActivity.class);
        type(phone, R.id.et_phoneNum, "13800000002");
        click(phone, R.id.txt_getVerficationCode);
        // The button text changes from its initial label once the countdown starts.
        TestServer.waitFor(() -> !"获取验证码".equals(text(phone, R.id.txt_getVerficationCode)));
        type(phone, R.id.et_sms_code, AppServer.lastSmsCode("13800000002"));
        clickText(phone, "登录");
        TestServer.waitFor(phone::isFinishing);
        // This screen is checked through the stored user rather than MyApplication.mUser.
        assertEquals("10002", UserManageUtil.getUserInfo(phone).getUid());
    }

    /** "立即注册": SMS code, then the account exists, bound to the invite code's owner, and the login screen logs it in. */
    @Test
    public void registerWithInviteCode() {
        LoginAct login = open(LoginAct.class);
        click(login, R.id.tv_login_register);
        RegisterActivity register = next(RegisterActivity.class);
        assertOpensPage(register, R.id.txt_agreement, LocalAPI.H5_REGISTRATION);
        String phone = freshPhone();
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.cv_register_countdown);
        TestServer.waitFor(() -> AppServer.lastSmsCode(phone) != null);
        type(register, R.id.et_register_code, AppServer.lastSmsCode(phone));
        type(register, R.id.et_register_password1, "abc12345");
        type(register, R.id.et_register_password2, "abc12345");
        type(register, R.id.et_inviteCode, "G6U3SM");
        check(register, R.id.acb_check);
        click(register, R.id.btn_register_commit);
        TestServer.waitFor(register::isFinishing);
        // Passes the register screen's result back to the login screen, as onActivityResult would.
        // The login screen then finishes with the new phone as its user.
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        TestServer.waitFor(login::isFinishing);
        assertEquals(phone, MyApplication.mUser.getPhone());
        assertEquals("G6U3SM", signIn(phone, "abc12345").getUserinfo().getParent_code());
    }

    /** RegisteredActivity ("新用户注册", bound to the typed invite code's owner) and LoginOrRegisteredActivity, whose SMS code needs the picture code. */
    @Test
    public void registerScreens() {
        clickText(open(LoginActivity.class), "新用户注册");
        RegisteredActivity registered = next(RegisteredActivity.class);
        assertOpensPage(registered, R.id.tv_registered_privace, LocalAPI.H5_REGISTRATION);
        String phone = freshPhone();
        type(registered, R.id.et_phoneNum, phone);
        click(registered, R.id.txt_getVerficationCode);
        TestServer.waitFor(() -> AppServer.lastSmsCode(phone) != null);
        type(registered, R.id.et_sms_code, AppServer.lastSmsCode(phone));
        type(registered, R.id.et_password, "abc12345");
        // Spaces around the code are expected to be dropped, since the account ends up bound to
        // G6U3SM.
        type(registered, R.id.et_inviteCode, " G6U3SM ");
        check(registered, R.id.register_checkbox);
        click(registered, R.id.tv_goRegister);
        TestServer.waitFor(registered::isFinishing);
        assertEquals("G6U3SM", signIn(phone, "abc12345").getUserinfo().getParent_code());

        LoginOrRegisteredActivity both = open(LoginOrRegisteredActivity.class);
        assertOpensPage(both, R.id.tv_registered_privacyPolicy, LocalAPI.H5_PRIVACY);
        String other = freshPhone();
        type(both, R.id.et_phoneNum, other);
        click(both, R.id.txt_getVerficationCode);
        // Taken straight after the click, this is the picture-code dialog that must be answered
        // before any SMS is sent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> AppServer.lastPictureCode(other) != null);
        ((TextView) dialog.findViewById(R.id.et_graphicCode_code)).setText(AppServer.lastPictureCode(other));
        dialog.findViewById(R.id.tv_graphicCode_sure).performClick();
        TestServer.waitFor(() -> !dialog.isShowing());
        type(both, R.id.et_sms_code, AppServer.lastSmsCode(other));
        type(both, R.id.et_password, "abc12345");
        check(both, R.id.register_checkbox);
        click(both, R.id.tv_goRegister);
        TestServer.waitFor(both::isFinishing);
        // With no invite code typed, the account is expected to get cangzhou as its parent code.
        assertEquals("cangzhou", signIn(other, "abc12345").getUserinfo().getParent_code());
    }

    /** A code of the wrong length is refused by the register screen itself. */
    @Test
    public void registerRefusesShortCode() {
        RegisterActivity register = open(RegisterActivity.class);
        String phone = freshPhone();
        type(register, R.id.et_register_phone, phone);
        // A four-digit code is refused on the screen, and no request is sent.
        type(register, R.id.et_register_code, "1234");
        type(register, R.id.et_register_password1, "abc12345");
        type(register, R.id.et_register_password2, "abc12345");
        check(register, R.id.acb_check);
        click(register, R.id.btn_register_commit);
        assertEquals(register.getString(R.string.common_code_error_hint), toast());
        assertFalse(register.isFinishing());
    }

    /** "忘记密码": code and new password; then the new one logs in and the old one no more. */
    @Test
    public void forgottenPassword() {
        String phone = freshPhone();
        register(phone, "abc12345");
        LoginAct login = open(LoginAct.class);
        click(login, R.id.tv_login_forget);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_register_phone, phone);
        click(forget, R.id.cv_register_countdown);
        TestServer.waitFor(() -> AppServer.lastSmsCode(phone) != null);
        type(forget, R.id.et_register_code, AppServer.lastSmsCode(phone));
        type(forget, R.id.et_register_password1, "new12345");
        type(forget, R.id.et_register_password2, "new12345");
        check(forget, R.id.acb_check);
        click(forget, R.id.btn_register_commit);
        // Success shows a dialog, and confirming it closes the reset screen.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sureForgot_sure).performClick();
        assertTrue(forget.isFinishing());
        assertNotNull(signIn(phone, "new12345").getToken());
        // The old password now gets code 1 from the login endpoint.
        assertEquals(1, call("/account/login", "username", phone, "password", hash(phone, "abc12345")).get("code").getAsInt());

        // LoginPhoneActivity also links to the reset screen.
        clickText(open(LoginPhoneActivity.class), "忘记密码");
        next(ForgetPasswordActivity.class);
    }

    /** Without WeChat on the device the login screen says so and starts nothing. */
    @Test
    public void weChatLoginWithoutWeChat() {
        LoginActivity start = open(LoginActivity.class);
        // Opening LoginActivity has already queued a screen, so the queue is cleared first. The
        // null check then sees only what this click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        clickText(start, "微信登录");
        assertEquals("请安装微信后再进行授权登录", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 设置's 退出登录: the server ends the token, the stored login goes, the main screen asks to log in again. */
    @Test
    public void logout() {
        String token = signIn("13800000002", "abc12345").getToken();
        UserManageUtil.updateUserInfo(RuntimeEnvironment.getApplication());
        MineSettingActivity setting = open(MineSettingActivity.class);
        // Waits until the profile has loaded before logging out.
        TestServer.waitFor(() -> "小新".equals(text(setting, R.id.tv_nickname)));
        clickText(setting, "退出登录");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sureCancel_sure).performClick();
        TestServer.waitFor(setting::isFinishing);
        // The server answers -1 for the ended token.
        assertEquals(-1, call("/account/getUserInfo", "token", token).get("code").getAsInt());
        assertNull(MyApplication.mUser.getToken());
        assertNull(UserManageUtil.getUserInfo(setting).getToken());
        MainActivity main = next(MainActivity.class);
        // Back on the main screen, the fourth tab asks for a login again.
        main.findViewById(R.id.bottom_04).performClick();
        next(LoginActivity.class);
    }

    /** The library's settings log out on their host; the main screen they open clears the login. */
    @Test
    public void libraryLogout() {
        String token = signIn("13800000002", "abc12345").getToken();
        SettingActivity setting = open(SettingActivity.class);
        // The library screen uses its own resource ids and strings, not the app's.
        setting.findViewById(xdqc.com.like.R.id.sb_setting_exit).performClick();
        // The confirm button is searched for by its text inside the dialog's window.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(xdqc.com.like.R.string.common_confirm));
        TestServer.waitFor(() -> "退出成功".equals(toast()));
        assertEquals(-1, call("/account/getUserInfo", "token", token).get("code").getAsInt());
        MainActivity main = next(MainActivity.class);
        assertNull(MyApplication.mUser.getToken());
        assertNull(UserManageUtil.getUserInfo(main).getToken());
    }

    /** 填写邀请码: an unknown code shows the server's refusal; a known one binds the inviter. */
    @Test
    public void invitationCode() {
        String phone = freshPhone();
        register(phone, "abc12345");
        signIn(phone, "abc12345");
        InvitationCodeActivity screen = open(InvitationCodeActivity.class);
        type(screen, R.id.et_edit, "NOSUCH");
        click(screen, R.id.tv_edit_submit);
        TestServer.waitFor(() -> "邀请码不存在".equals(toast()));
        type(screen, R.id.et_edit, "G6U3SM");
        click(screen, R.id.tv_edit_submit);
        TestServer.waitFor(screen::isFinishing);
        assertEquals("绑定成功", toast());
        // Binding is also reflected in the in-memory user.
        assertEquals(1, MyApplication.mUser.getIs_bind_parent());
        assertEquals("G6U3SM", signIn(phone, "abc12345").getUserinfo().getParent_code());
    }

    /** 换绑's 账号注销: the request is made and the applied-for screen follows. */
    @Test
    public void cancellation() {
        String phone = freshPhone();
        register(phone, "abc12345");
        signIn(phone, "abc12345");
        ExchangeBindActivity exchange = open(ExchangeBindActivity.class);
        click(exchange, R.id.tv_header_02_right);
        CancellationActivity cancel = next(CancellationActivity.class);
        click(cancel, R.id.tv_text_button);
        TestServer.waitFor(cancel::isFinishing);
        next(Cancellation2Activity.class);
        // The account is flagged with is_logOff 1 on the server.
        assertEquals(1, signIn(phone, "abc12345").getUserinfo().getIs_logOff());
    }

    /** 换绑's phone: a code to the new number, then the account has that number. */
    @Test
    public void bindMobilePhone() {
        String phone = freshPhone(), newPhone = freshPhone();
        register(phone, "abc12345");
        String token = signIn(phone, "abc12345").getToken();
        ExchangeBindActivity exchange = open(ExchangeBindActivity.class);
        click(exchange, R.id.tv_exchangeBind_phone);
        BindMobilePhoneActivity bind = next(BindMobilePhoneActivity.class);
        type(bind, R.id.et_bindPhone_phone, newPhone);
        click(bind, R.id.tv_bindPhone_getCode);
        TestServer.waitFor(() -> AppServer.lastSmsCode(newPhone) != null);
        type(bind, R.id.et_bindPhone_code, AppServer.lastSmsCode(newPhone));
        click(bind, R.id.tv_bindPhone_submit);
        TestServer.waitFor(bind::isFinishing);
        assertEquals("更换成功", toast());
        // The same token still works after the change and now reports the new phone.
        assertEquals(newPhone, call("/account/getUserInfo", "token", token).getAsJsonObject("data").get("phone").getAsString());
    }

    // ---- helpers

    private static <T extends Activity> T open(Class<T> type) {
        // Built without an Intent, then taken through create, start and resume.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the screen started last, which must be of this type. */
    private static <T extends Activity> T next(Class<T> type) {
        // Unlike a plain check, this builds and sets up the started screen from its own Intent and
        // returns it, so the test can keep acting on it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertOpensPage(Activity screen, int id, String url) {
        click(screen, id);
        // Clicking the link starts the web screen with the page's address in its webUrl extra.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublicWebViewActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("webUrl"));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void check(Activity screen, int id) {
        ((CompoundButton) screen.findViewById(id)).setChecked(true);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void clickText(Activity screen, String text) {
        // Searches the whole window, including views that have no id.
        clickText(screen.getWindow().getDecorView(), text);
    }

    /** Clicks the first shown view with this text. */
    private static void clickText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        found.performClick();
    }

    /**
     * A depth-first search in layout order that returns the first view whose full text matches
     * exactly; for example, "登录" does not match "手机号登录".
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast, whether a plain one or MyToast's own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String freshPhone() {
        // 139 plus a zero-padded eight-digit random tail makes eleven digits; for example nextInt
        // giving 58 yields 13900000058.
        return String.format("139%08d", RANDOM.nextInt(100_000_000));
    }

    private static String hash(String phone, String password) {
        // The same hash the app sends: SHA-256 of "lk", the phone, then the plain password.
        return SHA256Util.getSHA256String("lk" + phone + password);
    }

    /** An account made straight on the server. */
    private static void register(String phone, String password) {
        // The code must be sent first, because register reads it back with lastSmsCode.
        call("/account/sendSms", "mobile", phone, "type", "register");
        call("/account/register", "mobile", phone, "code_sms", AppServer.lastSmsCode(phone), "password", hash(phone, password));
    }

    /** Logs in on the server and makes that the app's user, as a login screen would. */
    private static UserInfoBean signIn(String phone, String password) {
        JsonObject answer = call("/account/login", "username", phone, "password", hash(phone, password));
        // Only the in-memory user is set; storage changes only when a test also calls
        // UserManageUtil.updateUserInfo.
        MyApplication.mUser = new Gson().fromJson(answer.get("data"), UserInfoBean.class);
        return MyApplication.mUser;
    }

}
