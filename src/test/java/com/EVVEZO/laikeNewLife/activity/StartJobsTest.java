/*
 * Drives the app's start-up and main-screen flows in Robolectric against the local test server
 * that TestServer.start brings up before each test. Each test opens a screen with open, acts on
 * its views, and checks the outcome: started screens come from the shadow application's queue via
 * next, dialogs and popups are the latest ones still showing, and toasts are read from the shadow.
 * The tests share static state across runs: MyApplication.isApplicationInit, MyApplication.mUser
 * and the stored privacy flag. Each test sets these before opening a screen, so no test depends on
 * the order tests run in. Logins go straight to the server through signIn rather than through the
 * login screen.
 */
package com.EVVEZO.laikeNewLife.activity;

import static com.EVVEZO.laikeNewLife.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.TestServer;
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean;
import com.EVVEZO.laikeNewLife.fragment.HomePageFragment20;
import com.EVVEZO.laikeNewLife.fragment.MyFragment;
import com.EVVEZO.laikeNewLife.fragment.SaveMoneyCircleFragment;
import com.EVVEZO.laikeNewLife.fragment.SchoolOfBusinessFragment;
import com.EVVEZO.laikeNewLife.fragment.life.LifeCircleFragment;
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI;
import com.EVVEZO.laikeNewLife.tools.SHA256Util;
import com.EVVEZO.laikeNewLife.tools.UserManageUtil;
import com.EVVEZO.laikeNewLife.tools.sharedpreferences.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import cn.bingoogolapple.bgabanner.BGABanner;
import server.AppServer;

/** The start and the main screen, each job run from the manifest's start or the main screen against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Four permissions, matching the count the main screen is asserted to request. Tests that are
     * not about the permission step grant them in advance.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Address returned by TestServer.start, set again before every test.
     */
    private static String host;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        host = TestServer.start();
        // A static flag that survives from one test to the next. It is reset so each test begins
        // with SDK setup not yet done; permissionsThenSdksAndVersionCheck relies on it staying
        // false until the permission result arrives.
        MyApplication.isApplicationInit = false;
    }

    /** First run: the three-page guide; its last page (not the first) opens the main screen. */
    @Test
    public void guideOnFirstRun() {
        NewsFeedActivity splash = open(NewsFeedActivity.class);
        BGABanner guide = splash.findViewById(R.id.banner_splash);
        // No privacy flag is stored on this run, so the splash layout stays hidden and the guide
        // banner is shown instead.
        assertEquals(View.GONE, splash.findViewById(R.id.in_splash).getVisibility());
        assertEquals(3, guide.getItemCount());
        shownPage(guide, 0).performClick();
        // Clicking the first page must start nothing. The queue of started screens is empty here
        // because the guide has opened nothing yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        shownPage(guide, 2).performClick();
        next(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** Later starts: the splash, the ad config from the server (or an answer without one), no ad from the stand-in, then the main screen. */
    @Test
    public void splashOnLaterStarts() {
        SharedPreferencesUtil.setisReadPrivacy(app, "1");
        // With the privacy flag stored and every permission granted, the splash path runs instead
        // of the guide.
        shadowOf(app).grantPermissions(PERMISSIONS);
        NewsFeedActivity splash = open(NewsFeedActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.in_splash).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.banner_splash).getVisibility());
        // The splash finishes on its own once the ad config reply is handled, so the test polls
        // for that.
        TestServer.waitFor(splash::isFinishing);
        next(MainActivity.class);
        // Only the next /ad/config reply is replaced, with one that has a success code but no
        // data, so the second splash takes the path without a config.
        AppServer.answerOnce("/ad/config", "{\"code\":0,\"msg\":\"成功\"}");
        NewsFeedActivity bare = open(NewsFeedActivity.class);
        TestServer.waitFor(bare::isFinishing);
        next(MainActivity.class);
    }

    /** The privacy agreement: cancel closes the app; its links; agreeing needs the box ticked, then it is stored and not asked again. */
    @Test
    public void privacyAgreement() {
        MainActivity refused = open(MainActivity.class);
        // Gives the main screen time to show the agreement dialog before the test looks for it.
        TestServer.idle(1000);
        // The agreement dialog is recognised by the checkbox it contains; clicking cancel must
        // finish the whole main screen.
        dialog(R.id.acb_check).findViewById(R.id.tv_cancel).performClick();
        assertTrue(refused.isFinishing());

        open(MainActivity.class);
        TestServer.idle(1000);
        Dialog dialog = dialog(R.id.acb_check);
        dialog.findViewById(R.id.txt_agreement).performClick();
        // next returns the Intent without launching it, so only its webUrl extra is checked.
        assertEquals(LocalAPI.H5_REGISTRATION, next(PublicWebViewActivity1.class).getStringExtra("webUrl"));
        dialog.findViewById(R.id.txt_policy).performClick();
        assertEquals(LocalAPI.H5_PRIVACY, next(PublicWebViewActivity1.class).getStringExtra("webUrl"));
        dialog.findViewById(R.id.tv_isee).performClick();
        // Agreeing with the box unticked shows this toast, and the dialog stays up.
        assertEquals("请阅读并同意勾选新生活《用户协议》和《隐私政策》", toast());
        assertTrue(dialog.isShowing());
        ((CompoundButton) dialog.findViewById(R.id.acb_check)).setChecked(true);
        dialog.findViewById(R.id.tv_isee).performClick();
        assertFalse(dialog.isShowing());
        // Once the box is ticked and the user agrees, the flag "1" is stored. It is the same value
        // the other tests set by hand to skip the dialog.
        assertEquals("1", SharedPreferencesUtil.getisReadPrivacy(app));

        open(MainActivity.class);
        TestServer.idle(1000);
        // On a third start the stored flag suppresses the dialog, so no showing dialog contains
        // the checkbox.
        assertNull(dialog(R.id.acb_check));
    }

    /** After the agreement: the permissions asked, then the SDKs set up and the version check; the same version shows the home's red packet. */
    @Test
    public void permissionsThenSdksAndVersionCheck() {
        SharedPreferencesUtil.setisReadPrivacy(app, "1");
        // 137 plus a zero-padded eight-digit random tail makes eleven digits; for example nextInt
        // giving 4217 yields 13700004217.
        String phone = String.format("137%08d", new Random().nextInt(100_000_000));
        call("/account/sendSms", "mobile", phone, "type", "register");
        // The password is hashed the same way signIn hashes it ("lk" + phone + plain password), so
        // the later sign-in with abc12345 matches.
        call("/account/register", "mobile", phone, "code_sms", AppServer.lastSmsCode(phone), "password", SHA256Util.getSHA256String("lk" + phone + "abc12345"));
        signIn(phone, "abc12345");
        MyApplication.mUser.setVip_coupon(null);
        MainActivity main = open(MainActivity.class);
        // Reads the request the main screen made in onCreate, without granting anything yet.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(4, asked.requestedPermissions.length);
        assertFalse(MyApplication.isApplicationInit);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // new int[4] holds four zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this reports
        // all four permissions as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[4]);
        assertTrue(MyApplication.isApplicationInit);
        // The red-packet popup appears only after the version check reply, so the test polls for a
        // showing popup.
        TestServer.waitFor(() -> popup() != null);
        assertNotNull(popup().getContentView().findViewById(R.id.tv_redPackage_amount));
        // Neither the update dialog nor the update question may show when the installed version
        // equals the served one.
        assertNull(dialog(R.id.tv_update_close));
        assertNull(dialog(R.id.tv_sureCancel_msg));
    }

    /** A newer version: UpdateDialog without a close button when the installed one is below the oldest served, else a question first. */
    @Test
    public void newerVersion() {
        SharedPreferencesUtil.setisReadPrivacy(app, "1");
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0.9";
        open(MainActivity.class);
        TestServer.waitFor(() -> dialog(R.id.tv_update_close) != null);
        assertEquals(View.GONE, dialog(R.id.tv_update_close).findViewById(R.id.tv_update_close).getVisibility());
        dialog(R.id.tv_update_close).dismiss();

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.1.5";
        open(MainActivity.class);
        TestServer.waitFor(() -> dialog(R.id.tv_sureCancel_msg) != null);
        assertEquals("检测到最新版本,是否更新?", ((TextView) dialog(R.id.tv_sureCancel_msg).findViewById(R.id.tv_sureCancel_msg)).getText().toString());
        dialog(R.id.tv_sureCancel_msg).findViewById(R.id.tv_sureCancel_sure).performClick();
        // After the user confirms, the update dialog opens, and this time it can be closed.
        assertEquals(View.VISIBLE, dialog(R.id.tv_update_close).findViewById(R.id.tv_update_close).getVisibility());
    }

    /** The bottom tabs switch fragment, icon and text colour; tabs 2-4 need a login, and open after it. */
    @Test
    public void bottomTabs() {
        SharedPreferencesUtil.setisReadPrivacy(app, "1");
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity main = open(MainActivity.class);
        assertTab(main, 0, HomePageFragment20.class, R.mipmap.ic_bottom_01);
        main.findViewById(R.id.bottom_01).performClick();
        assertTab(main, 1, SaveMoneyCircleFragment.class, R.mipmap.ic_bottom_11);
        // The previously selected tab falls back to its plain icon and grey text.
        assertIcon(main, R.id.img_bottom00, R.mipmap.ic_bottom_00);
        assertEquals(main.getColor(R.color.text_color33), ((TextView) main.findViewById(R.id.tv_bottom_00)).getCurrentTextColor());
        // Without a token each of these tabs starts LoginActivity, and the selection stays on tab
        // 1.
        for (int id : new int[]{R.id.bottom_02, R.id.bottom_03, R.id.bottom_04}) {
            main.findViewById(id).performClick();
            next(LoginActivity.class);
            assertTab(main, 1, SaveMoneyCircleFragment.class, R.mipmap.ic_bottom_11);
        }

        // Only sets MyApplication.mUser; the main screen reads it on the next click without being
        // reopened.
        signIn("13800000002", "abc12345");
        main.findViewById(R.id.bottom_02).performClick();
        assertTab(main, 2, LifeCircleFragment.class, R.mipmap.ic_bottom_20);
        main.findViewById(R.id.bottom_03).performClick();
        assertTab(main, 3, SchoolOfBusinessFragment.class, R.mipmap.ic_bottom_31);
        main.findViewById(R.id.bottom_04).performClick();
        assertTab(main, 4, MyFragment.class, R.mipmap.ic_bottom_41);
        // Once logged in, no tab click starts another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The "Flow" extra: Logout clears the stored login, goLogin opens the login screen; back twice within 3 s closes the app. */
    @Test
    public void flowExtraAndBack() {
        SharedPreferencesUtil.setisReadPrivacy(app, "1");
        shadowOf(app).grantPermissions(PERMISSIONS);
        signIn("13800000002", "abc12345");
        // Writes the signed-in user to storage so the test can check that Logout clears the stored
        // copy as well as the in-memory one.
        UserManageUtil.updateUserInfo(app);
        open(MainActivity.class, "Flow", "Logout");
        assertNull(MyApplication.mUser.getToken());
        assertNull(UserManageUtil.getUserInfo(app).getToken());

        MainActivity main = open(MainActivity.class, "Flow", "goLogin");
        next(LoginActivity.class);
        // The first back press only shows the toast. The second comes 1000 ms later, still inside
        // the 3 s window, and finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出app", toast());
        assertFalse(main.isFinishing());
        TestServer.idle(1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---- helpers

    private static <T extends Activity> T open(Class<T> type, String... extras) {
        // extras are key/value pairs read two at a time, so an odd count throws at extras[i + 1].
        // For example ("Flow", "Logout") adds one extra named Flow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs the screen through create, start and resume and makes it visible before it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen started last, which must be of this type. */
    private static Intent next(Class<? extends Activity> type) {
        // Takes the entry off the shadow's queue, so each started screen can be checked only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The dialog shown last, if it is still shown and has a view with this id. */
    private static Dialog dialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog has been dismissed or is a different dialog. This is
        // what lets waitFor poll until a particular dialog appears.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /**
     * The latest popup window recorded for the application, or null once it is no longer showing.
     */
    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The text of the latest toast, whether a plain one or MyToast's own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The shadow's recorded text is used when the toast's view is not a TextView.
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Swipes the guide to this page and answers the page's view. */
    private static View shownPage(BGABanner banner, int page) {
        banner.setCurrentItem(page);
        // Gives the banner's scroll time to settle before page positions are read.
        TestServer.idle(100);
        // The banner's first child holds the pages. The page on screen is the one whose left edge
        // equals the holder's scroll offset; for example, with 480-pixel pages, page 2 sits at
        // left 960 once scrollX is 960.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("page " + page + " not shown");
    }

    /** This tab is the one shown: its fragment alone visible, its text in the accent colour, its selected icon. */
    private static void assertTab(FragmentActivity main, int tab, Class<? extends Fragment> shown, int icon) {
        TestServer.idle(100);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the main container are checked. Each one must be visible exactly
            // when it is of the expected class, and the failure message names the fragment.
            if (fragment.getId() == R.id.MainFragment) {
                assertEquals(fragment.getClass().getSimpleName(), shown.isInstance(fragment), fragment.isVisible());
            }
        }
        // The arrays are indexed by tab number 0 to 4, so any other tab throws.
        int[] texts = {R.id.tv_bottom_00, R.id.tv_bottom_01, R.id.tv_bottom_02, R.id.tv_bottom_03, R.id.tv_bottom_04};
        assertEquals(main.getColor(R.color.colorAccent), ((TextView) main.findViewById(texts[tab])).getCurrentTextColor());
        int[] icons = {R.id.img_bottom00, R.id.img_bottom01, R.id.img_bottom02, R.id.img_bottom03, R.id.img_bottom04};
        assertIcon(main, icons[tab], icon);
    }

    private static void assertIcon(Activity main, int id, int icon) {
        // Compares the resource id the ImageView's drawable was loaded from, not the image itself.
        assertEquals(icon, shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    /** Logs in on the server and makes that the app's user, as the login screen would. */
    private static void signIn(String phone, String password) {
        // The answer's data object becomes the in-memory user only. Storage is left alone unless
        // the caller runs UserManageUtil.updateUserInfo.
        JsonObject answer = call("/account/login", "username", phone, "password", SHA256Util.getSHA256String("lk" + phone + password));
        MyApplication.mUser = new Gson().fromJson(answer.get("data"), UserInfoBean.class);
    }

}
