/*
 * Hosts the app's five bottom-tab screens and runs a startup sequence that goes from a privacy
 * consent dialog, through runtime permissions and SDK initialisation gated by
 * MyApplication.isApplicationInit, to an app update check. initView builds the fragments in tab
 * order. switchBottom, called from OnViewClick and with the initPosition extra, swaps icons, text
 * colours and the visible fragment; it keeps every added fragment in loadFragments so later
 * switches only hide and show. onStart calls isReadPrivacy until isNewVersion is set, and the
 * update check's outcome decides when the static homePageFragemt is told to show its red package.
 */
package com.EVVEZO.laikeNewLife.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.activity.account.InvitationCodeActivity;
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity;
import com.EVVEZO.laikeNewLife.base.BaseAppActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.bean.account.CurrentUserInfoBean;
import com.EVVEZO.laikeNewLife.bean.mine.UpdateApkBean;
import com.EVVEZO.laikeNewLife.dialog.MyToast;
import com.EVVEZO.laikeNewLife.dialog.SureAndCancelDialog;
import com.EVVEZO.laikeNewLife.fragment.HomePageFragment20;
import com.EVVEZO.laikeNewLife.fragment.MyFragment;
import com.EVVEZO.laikeNewLife.fragment.SaveMoneyCircleFragment;
import com.EVVEZO.laikeNewLife.fragment.SchoolOfBusinessFragment;
import com.EVVEZO.laikeNewLife.fragment.life.LifeCircleFragment;
import com.EVVEZO.laikeNewLife.httpRequest.API;
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack;
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI;
import com.EVVEZO.laikeNewLife.tools.LoginOutUtils;
import com.EVVEZO.laikeNewLife.tools.StatusBarUtil;
import com.EVVEZO.laikeNewLife.tools.sharedpreferences.SharedPreferencesUtil;
import com.hjq.base.BaseDialog;
import com.qq.e.comm.managers.GDTADManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import xdqc.com.like.aop.Permissions;
import xdqc.com.like.ui.dialog.UpdateDialog;
import xdqc.com.like.utils.PackageUtils;

public class MainActivity extends BaseAppActivity {
    /**
     * Holds one fragment per tab, in the same order as the bottom bar, so a tab position indexes
     * straight into it.
     */
    private List<Fragment> fragments;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Time of the previous back press, used by onBackPressed to detect a second press within three
     * seconds.
     */
    private long lastTime;
    /**
     * Index of the currently highlighted tab; -1 means none has been selected yet, so there is no
     * previous tab to reset.
     */
    private int lastBottomIndex = -1;
    /**
     * Static so the update and permission callbacks can reach the home tab; set in initView and
     * read only after a null check.
     */
    public static HomePageFragment20 homePageFragemt;


    /**
     * Icon for each tab position when selected. Index 2 uses the same resource as in
     * imgBottomSelectnot, so the middle icon looks the same either way.
     */
    private int[] imgBottomSelected = {R.mipmap.ic_bottom_01, R.mipmap.ic_bottom_11, R.mipmap.ic_bottom_20,
            R.mipmap.ic_bottom_31, R.mipmap.ic_bottom_41};
    private int[] imgBottomSelectnot = {R.mipmap.ic_bottom_00, R.mipmap.ic_bottom_10, R.mipmap.ic_bottom_20,
            R.mipmap.ic_bottom_30, R.mipmap.ic_bottom_40};
    /**
     * Each slot is overwritten in initView with the view found by id, so these arrays are only
     * usable after initView has run.
     */
    private GifImageView[] bttomArrImgView = {this.img_bottom00, this.img_bottom00, this.img_bottom00, this.img_bottom00, this.img_bottom00};
    private TextView[] bottomArrTV = {this.tv_bottom_00, this.tv_bottom_00, this.tv_bottom_00, this.tv_bottom_00, this.tv_bottom_00};
    /**
     * Parallel id tables: position i holds the icon and label ids of tab i, matching the order of
     * fragments.
     */
    private int[] imgViewBottomArrID = {R.id.img_bottom00, R.id.img_bottom01, R.id.img_bottom02, R.id.img_bottom03, R.id.img_bottom04};
    private int[] tvBottomArrID = {R.id.tv_bottom_00, R.id.tv_bottom_01, R.id.tv_bottom_02, R.id.tv_bottom_03, R.id.tv_bottom_04};
    private BaseDialog agreementDialog;
    /**
     * Set in onStop and cleared at the end of onStart, so onStart can tell a return from the
     * background apart from the first start.
     */
    private boolean isOnStop = false;//是否走过onstop
    /**
     * Set when the user accepts an optional update, so dismissing the prompt then does not also
     * show the home red package.
     */
    private boolean isDwon = false;
    private int initPosition = 0;

    @BindView(R.id.img_bottom00)
    GifImageView img_bottom00;
    @BindView(R.id.tv_bottom_00)
    TextView tv_bottom_00;

    private UpdateApkBean mUpdateApkBean;//版本更新
    BaseDialog updateDialog;
    /**
     * Once true, onStart stops re-running the privacy and permission sequence. It stays false for
     * a forced update or a failed check, so these repeat the sequence on the next start.
     */
    private boolean isNewVersion = false;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // Starting tab comes from the launching intent and defaults to 0 (home).
        initPosition = getIntent().getIntExtra("initPosition", 0);
        for (int i = 0; i < imgViewBottomArrID.length; i++) {
            bttomArrImgView[i] = findViewById(imgViewBottomArrID[i]);
            bottomArrTV[i] = findViewById(tvBottomArrID[i]);
        }

        fragments = new ArrayList<>();
        // Creation order defines tab positions 0 to 4 and must match the id and icon tables.
        homePageFragemt = new HomePageFragment20();
        fragments.add(homePageFragemt);
        fragments.add(new SaveMoneyCircleFragment());
        fragments.add(new LifeCircleFragment());
        fragments.add(new SchoolOfBusinessFragment());
        fragments.add(new MyFragment());
        // Adds the starting fragment. switchBottom then calls switchFragment again for the same
        // fragment, which lands on the already-loaded path. If switchBottom redirects to login,
        // the fragment is shown but no tab is highlighted.
        switchFragment(fragments.get(initPosition));
        switchBottom(initPosition);
        MyApplication.setMainActivity(this);

        // Both checks act on the value getString returns for the key Flow, and at most one
        // matches.
        logoutDo();
        goLogin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Replacing the intent makes later getIntent calls return the new extras instead of
            // the ones the activity was created with.
            setIntent(intent);
            initPosition = getIntent().getIntExtra("initPosition", 0);
            // Unlike initView, only switchBottom is called; it adds or shows the fragment itself.
            switchBottom(initPosition);
        }
        logoutDo();
        goLogin();
    }

    /**
     * 退出登录
     */
    private void logoutDo() {
        // Only the exact value Logout resets the stored login information; any other value,
        // including empty, does nothing.
        String flow = getString("Flow");
        if (!TextUtils.isEmpty(flow) && flow.equals("Logout")) {
            LoginOutUtils.INSTANCE.resetInfo(this);
        }
    }

    private void goLogin() {
        String flow = getString("Flow");
        if (!TextUtils.isEmpty(flow) && flow.equals("goLogin")) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }
    }


    /**
     * Maps each bottom tab view to its position. Home gets a light status bar setting (false), and
     * every other tab gets true.
     */
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_00:
                StatusBarUtil.setStatusBarDarkTheme(this, false);
                switchBottom(0);
                break;
            case R.id.bottom_01:
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                switchBottom(1);
                break;
            case R.id.bottom_02:

                StatusBarUtil.setStatusBarDarkTheme(this, true);
                switchBottom(2);

                break;
            case R.id.bottom_03:
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                switchBottom(3);

                break;
            case R.id.bottom_04:
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                switchBottom(4);

                break;
        }
    }

    private void switchBottom(int position) {
        // Positions 2 to 4 need a logged-in user. Without a token, the login screen opens and the
        // current tab stays as it was.
        if (position > 1) {
            if (TextUtils.isEmpty(MyApplication.mUser.getToken())) {
                startActivity(LoginActivity.class);
                return;
            }
        }

        // Runs even when the tab is already selected, so tapping the current tab re-applies its
        // selected icon.
        bttomArrImgView[position].setImageResource(imgBottomSelected[position]);

        // Example: moving from 0 to 3 colours label 3 with colorAccent, sets icon 3 to
        // ic_bottom_31, resets icon 0 to ic_bottom_00 and label 0 to text_color33, then shows
        // fragment 3.
        if (lastBottomIndex != position) {
            bottomArrTV[position].setTextColor(getResources().getColor(R.color.colorAccent));

            if (lastBottomIndex != -1) {
                bttomArrImgView[lastBottomIndex].setImageResource(imgBottomSelectnot[lastBottomIndex]);
                bottomArrTV[lastBottomIndex].setTextColor(getResources().getColor(R.color.text_color33));
            }
            switchFragment(fragments.get(position));

            lastBottomIndex = position;
        }
    }

    private void updateVersion() {
        HashMap<String, String> params = new HashMap<>();
        mHttpRequest.toGetRequest_T(API.ACCOUNT_APPUPDATE, MainActivity.this, params, UpdateApkBean.class, new HttpCallBack() {
            @Override
            public void onSuccess(BaseBean bean) {
                // A success with no data changes nothing, so isNewVersion stays false and the
                // check runs again on the next onStart.
                if (bean.data != null) {
                    mUpdateApkBean = (UpdateApkBean) bean.data;
                    // A server-provided app id replaces API.WX_APP_ID and re-runs registration,
                    // whatever the update result.
                    if (!TextUtils.isEmpty(mUpdateApkBean.getWx_appid())) {
                        API.WX_APP_ID = mUpdateApkBean.getWx_appid();
                        MyApplication.getInstance().regToWx();
                    }
                    if (mUpdateApkBean != null && !TextUtils.isEmpty(mUpdateApkBean.getFile_url())) {
                        // An update is offered only when there is a download URL, a version
                        // string, and PackageUtils.compareVersion returns -1 for it.
                        if (!TextUtils.isEmpty(mUpdateApkBean.getVersion()) && PackageUtils.compareVersion(MainActivity.this, mUpdateApkBean.getVersion()) == -1) {
                            // A forced update keeps isNewVersion false, so every later onStart
                            // goes back through the privacy and permission steps and checks again.
                            if (mUpdateApkBean.getIs_force().equals("1")) {
                                isNewVersion = false;
                                createUpdateAPP(true, mUpdateApkBean.getFile_url(), mUpdateApkBean.getUpdate_record(), mUpdateApkBean.getVersion());
                            } else {
                                SureAndCancelDialog dialog = new SureAndCancelDialog(MainActivity.this, "检测到最新版本,是否更新?");
                                dialog.setmSureListener(new SureAndCancelDialog.SureListener() {
                                    @Override
                                    public void toSure() {
                                        isDwon = true;
                                        createUpdateAPP(false, mUpdateApkBean.getFile_url(), mUpdateApkBean.getUpdate_record(), mUpdateApkBean.getVersion());

                                        isNewVersion = true;
                                    }
                                });
                                dialog.show();
                                // Dismissing the prompt by either button ends the startup
                                // sequence. The red package appears only if the user did not
                                // choose to download.
                                dialog.setOnDismissListener(dialogInterface -> {
                                    isNewVersion = true;
                                    if (homePageFragemt != null && !isDwon) {
                                        homePageFragemt.isShowRedPackage(true);
                                    }
                                });

                            }
                        } else {
                            // No newer version: the sequence is done and the home tab may show its
                            // red package.
                            if (homePageFragemt != null) {
                                isNewVersion = true;
                                homePageFragemt.isShowRedPackage(true);
                            }
                        }

                    } else {
                        if (homePageFragemt != null) {
                            isNewVersion = true;
                            homePageFragemt.isShowRedPackage(true);
                        }
                    }
                }

            }

            @Override
            public void onFailed(BaseBean baseBean) {
                // A failed request still lets the red package show but leaves isNewVersion false,
                // so the next onStart retries.
                if (null != homePageFragemt) {
                    homePageFragemt.isShowRedPackage(true);
                }
            }
        }, false, this, this);

    }

    private void createUpdateAPP(boolean isForce, String url, String updateLog, String version) {
        // Built once and cached, so later calls show the same dialog with the first call's
        // version, URL, log and force flag.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog.Builder(this).setVersionName(version).setForceUpdate(isForce)
                    .setUpdateLog(updateLog).setDownloadUrl(url).create();
        }
        updateDialog.show();
    }

    /**
     * Fragments already added to the container; membership decides between adding a fragment and
     * just showing it again.
     */
    private List<Fragment> loadFragments = new ArrayList<>();

    /**
     * Hides every loaded fragment and shows the target in one transaction. Hidden fragments stay
     * attached, so their state survives tab switches.
     */
    private void reSetFragment(Fragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (Fragment fragment1 : loadFragments) {
            transaction.hide(fragment1);
        }

        transaction.show(fragment);

        //同时更新其 UI
        fragment.onResume();

        transaction.commit();

    }


    private void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The transaction created above is committed only on the first-add path; reSetFragment
        // opens its own.
        if (loadFragments.contains(fragment)) {
            reSetFragment(fragment);
        } else {
            for (Fragment fragment1 : loadFragments) {
                transaction.hide(fragment1);
            }
            // First visit: hides the others, adds the fragment to the MainFragment container and
            // records it as loaded.
            transaction.add(R.id.MainFragment, fragment).commit();
            loadFragments.add(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 3000 ms exit. Example: presses at 0 and 2500 ms exit; presses at 0
        // and 4000 ms show the toast again and restart the window, because lastTime is updated on
        // every press.
        if ((System.currentTimeMillis() - lastTime) < 3 * 1000) {
            //退出前通知友盟保存统计数据
            MobclickAgent.onKillProcess(getApplicationContext());
            finish();
        } else {
            MyToast.showWarningToast(this, "再按一次退出app");
        }
        lastTime = System.currentTimeMillis();
    }


    @Permissions(Manifest.permission.REQUEST_INSTALL_PACKAGES)
    private int getPersimmions() {
        permissions.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                // When any permission is missing, initialisation and the update check wait for
                // onRequestPermissionsResult.
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                MyApplication.reInitPush(this);

                // The SDK setup runs only while MyApplication.isApplicationInit is false; the same
                // block repeats in onRequestPermissionsResult.
                if (!MyApplication.isApplicationInit) {
                    // 注册微信
                    MyApplication.getInstance().regToWx();
                    //初始化阿里
                    MyApplication.initAlibc();
                    //初始化京东
                    MyApplication.initJD();

                    MyApplication.initUM();

                    //注册广点通
                    GDTADManager.getInstance().initWith(this.getApplicationContext(), "YOUR_GDT_APP_ID");

                }
                // Reached only when all four permissions are already granted.
                updateVersion();
            }
            return permissions.size();
        }
        return 0;
    }


    private void isReadPrivacy() {
        // An empty stored flag means the user has not accepted the privacy dialog yet; a value of
        // 1 is written when they accept.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getisReadPrivacy(this))) {
            // Delays the dialog by 1000 ms through handler instead of showing it at once.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            getPersimmions();
        }
    }

    /**
     * Every message, whatever its what value, shows the agreement dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            showAgreementDialog();
        }
    };


    public void showAgreementDialog() {
        // Built once and reused, so repeated onStart calls show the same dialog instead of
        // stacking new ones.
        if (agreementDialog == null) {
            agreementDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.popup_privacy_layout)
                    .setAnimStyle(BaseDialog.ANIM_DEFAULT)
                    .setCancelable(false)
                    .setText(R.id.tv_privacy_content, "欢迎使用新生活!为了保障客户端的正常运行及能够向您提供更全面的功能服务，我们将可能向系统申请以下权限:SD卡读写数据功能，用于存储数据；定位权限功能，用于获取当前位置；手机拍照功能，用于拍摄照片；申请手机设备信息包括IMEI、MAC等用于数据统计与消息通知等功能；以上权限都是系统公开权限。")
                    .setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener<View>() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            // Declining closes the activity. The consent flag stays unset, so the
                            // dialog appears again on the next launch.
                            dialog.dismiss();
                            agreementDialog = null;
                            finish();
                        }
                    }).setOnClickListener(R.id.tv_isee, new BaseDialog.OnClickListener<View>() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    AppCompatCheckBox acb_check = dialog.findViewById(R.id.acb_check);
                    // Acceptance counts only with the checkbox ticked; otherwise a warning toast
                    // is shown and the dialog stays open.
                    if (!acb_check.isChecked()) {
                        MyToast.showWarningToast(MainActivity.this, "请阅读并同意勾选新生活《用户协议》和《隐私政策》");
                    } else {
                        SharedPreferencesUtil.setisReadPrivacy(getBaseContext(), "1");
                        dialog.dismiss();
                        agreementDialog = null;
                        getPersimmions();
                    }
                }
            })
                    .setOnClickListener(R.id.txt_agreement, new BaseDialog.OnClickListener<View>() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            // The agreement and policy links open a web page over the dialog
                            // without dismissing it.
                            startActivity(new Intent().setClass(MainActivity.this, PublicWebViewActivity1.class).putExtra("webUrl", LocalAPI.H5_REGISTRATION).putExtra("isHeader", "1").putExtra("webTitle", "新生活用户协议"));
                        }
                    }).setOnClickListener(R.id.txt_policy, new BaseDialog.OnClickListener<View>() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    startActivity(new Intent().setClass(MainActivity.this, PublicWebViewActivity1.class).putExtra("webUrl", LocalAPI.H5_PRIVACY).putExtra("isHeader", "1").putExtra("webTitle", "新生活隐私政策"));
                }
            }).create();
        }

        agreementDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores requestCode and the result arrays and re-checks storage permission directly.
        // Without it the update check is skipped and the red package shows straight away.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (null != homePageFragemt) {
                homePageFragemt.isShowRedPackage(true);
            }
        } else {
            updateVersion();
        }

        // Push re-initialisation and the gated SDK setup run whether or not the permissions were
        // granted.
        MyApplication.reInitPush(this);
        if (!MyApplication.isApplicationInit) {
            // 注册微信
            MyApplication.getInstance().regToWx();

            //初始化阿里
            MyApplication.initAlibc();

            //初始化京东
            MyApplication.initJD();

            MyApplication.initUM();

            //注册广点通
            GDTADManager.getInstance().initWith(this.getApplicationContext(), "YOUR_GDT_APP_ID");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the consent and permission sequence on each start until an update check has
        // finished without a forced update.
        if (!isNewVersion) {
            isReadPrivacy();
        }
        // Only after a real stop, not on the first start, does the home tab handle the clipboard,
        // with 1500 passed as its argument.
        if (isOnStop) {
            if (null != homePageFragemt) {
                homePageFragemt.handlerClipboard(1500);
            }

        }
        isOnStop = false;
    }

    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GET_USERINFO, this, params, CurrentUserInfoBean.class, new HttpCallBack() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.data != null) {
                    // An is_bind_parent of 0 sends the user to enter an invitation code; otherwise
                    // the global user is marked as bound.
                    if (((CurrentUserInfoBean) bean.data).getIs_bind_parent() == 0) {//是否绑定过邀请码 0否 1是
                        startActivity(InvitationCodeActivity.class);
                    } else {
                        MyApplication.mUser.setIs_bind_parent(1);
                    }
                }
            }

            @Override
            public void onFailed(BaseBean baseBean) {

            }
        }, true, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference registered in initView, so the application no longer points at a
        // destroyed activity.
        MyApplication.setMainActivity(null);
    }

}
