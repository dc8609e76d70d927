/*
 * Settings screen that sends taps on its rows to other screens, dialogs and network calls, and
 * fills three status rows from the server. Views are bound in initView and the cache size is
 * filled in initData. onResume then sends the Alipay bind check, the real-name query and the
 * version query each time the screen comes back into view. Their success callbacks write the two
 * boolean flags and versionBean. onClick later reads these to decide whether the Alipay row may
 * start authorization, which verification screen to open and what AboutActivity receives. A
 * request that fails or has not finished leaves those fields at their starting values.
 */
package xdqc.com.like.ui.activity.setting;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SubmitButton;
import com.hjq.widget.view.SwitchButton;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.AlipayAuthH5Api;
import xdqc.com.like.http.api.AlipayBindCheckApi;
import xdqc.com.like.http.api.AppVersionApi;
import xdqc.com.like.http.api.LogoutApi;
import xdqc.com.like.http.api.ReadGetInfoApi;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.manager.ActivityManager;
import xdqc.com.like.manager.CacheDataManager;
import xdqc.com.like.manager.ThreadPoolManager;
import xdqc.com.like.other.AppConfig;
import xdqc.com.like.ui.activity.BrowserActivity;
import xdqc.com.like.ui.activity.OnlineServiceActivity;
import xdqc.com.like.ui.dialog.MenuDialog;
import xdqc.com.like.ui.dialog.MessageDialog;
import xdqc.com.like.utils.PackageUtils;

public final class SettingActivity extends AppActivity
    implements SwitchButton.OnCheckedChangeListener {

    private SettingBar mLanguageView;
    private SettingBar mPhoneView;
    private SettingBar mPasswordView;
    private SettingBar mCleanCacheView;
    private SwitchButton mAutoSwitchView;
    private SettingBar sb_setting_about;
    private SubmitButton mExitView;
    private SettingBar sb_setting_invitation_people, sb_setting_zfb, sb_setting_valid_people;
    /**
     * Null until getAppversion succeeds with a non-null body; the about row passes it on in
     * whatever state it is in at tap time.
     */
    private AppVersionApi.Bean versionBean;
    /**
     * Both start false and only the success callbacks of getAlipayBindStatus and getReadgetInfo
     * set them true; nothing sets them back, so once true they stay true for the life of this
     * activity.
     */
    private boolean isBindZFB = false, isValidPeople = false;


    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        mLanguageView = findViewById(R.id.sb_setting_language);
        mPhoneView = findViewById(R.id.sb_setting_phone);
        mPasswordView = findViewById(R.id.sb_setting_password);
        mCleanCacheView = findViewById(R.id.sb_setting_cache);
        mAutoSwitchView = findViewById(R.id.sb_setting_switch);
        sb_setting_invitation_people = findViewById(R.id.sb_setting_invitation_people);
        sb_setting_zfb = findViewById(R.id.sb_setting_zfb);
        sb_setting_valid_people = findViewById(R.id.sb_setting_valid_people);
        sb_setting_about = findViewById(R.id.sb_setting_about);
        mExitView = findViewById(R.id.sb_setting_exit);
        mExitView.setmButtonStateEnable(false);

        mAutoSwitchView.setOnCheckedChangeListener(this);
        // One click handler serves every listed row, so an id left out here never reaches onClick;
        // the Alipay row can later lose its listener entirely when the bind check succeeds.
        setOnClickListener(R.id.sb_setting_language, R.id.sb_setting_phone,
            R.id.sb_setting_password, R.id.sb_setting_agreement,
            R.id.sb_setting_about, R.id.sb_setting_cache,
            R.id.sb_setting_auto, R.id.sb_setting_exit,
            R.id.sb_setting_pay, R.id.sb_setting_invitation_people,
            R.id.sb_setting_zfb, R.id.sb_setting_valid_people,
            R.id.sb_setting_service);
    }

    @Override
    protected void initData() {
        // The cache size is read once here and is refreshed again only after the clear-cache
        // action finishes.
        mCleanCacheView.setRightText(CacheDataManager.getTotalCacheSize(this));
        sb_setting_invitation_people.setRightText("130****0000");
        sb_setting_invitation_people.setRightTextColor(getResources().getColor(R.color.text_color99));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the rows pick up verification or binding
        // done on the screens opened from here; the three requests are independent and may
        // complete in any order.
        getAlipayBindStatus();
        getReadgetInfo();
        getAppversion();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.sb_setting_language) {
            new MenuDialog.Builder(this)
                .setList(R.string.setting_language_simple, R.string.setting_language_complex)
                .setListener((MenuDialog.OnListener<String>) (dialog, position, data) -> {
                    // data is the chosen list entry, shown as the row's right text before the
                    // browser page opens; nothing here changes the app's locale.
                    mLanguageView.setRightText(data);
                    BrowserActivity.start(getActivity(), "https://code.example/MultiLanguages");
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .show();
        } else if (viewId == R.id.sb_setting_phone) {
            startActivity(SettingPhoneResetActivity.class);
        } else if (viewId == R.id.sb_setting_password) {
            startActivity(SettingLoginPasswordUpdateActivity.class);
        } else if (viewId == R.id.sb_setting_pay) {
            startActivity(SettingPayPasswordUpdateActivity.class);
        } else if (viewId == R.id.sb_setting_agreement) {
            BrowserActivity.start(this, "https://code.example/Donate");
        } else if (viewId == R.id.sb_setting_about) {

            // If the version query has not yet succeeded, versionBean is still null and that null
            // is what AboutActivity.start receives.
            AboutActivity.start(getContext(), versionBean);

        } else if (viewId == R.id.sb_setting_auto) {
            // Lets a tap anywhere on the auto row flip the switch, not only a tap on the switch
            // itself.
            mAutoSwitchView.setChecked(!mAutoSwitchView.isChecked());
        } else if (viewId == R.id.sb_setting_cache) {
            // Glide's memory cache must be cleared on the main thread and its disk cache off it,
            // so the first is cleared here and the second inside the pool task.
            GlideApp.get(getActivity()).clearMemory();
            ThreadPoolManager.getInstance().execute(() -> {
                CacheDataManager.clearAllCache(this);

                GlideApp.get(getActivity()).clearDiskCache();

                // The new size is read in the background task but set through post, because views
                // may only be touched on the main thread.
                post(() -> mCleanCacheView.setRightText(CacheDataManager.getTotalCacheSize(getActivity())));
            });
        } else if (viewId == R.id.sb_setting_invitation_people) {
            startActivity(SettingInvitationPeopleActivity.class);
        } else if (viewId == R.id.sb_setting_zfb) {
            // Order matters: real-name status is checked first, so an unverified user gets this
            // hint even if Alipay is already bound, while a verified and bound user gets no action
            // at all.
            if (!isValidPeople) {
                toast("请先完成实名认证操作");
                return;
            }
            if (!isBindZFB) {
                getAlipayAuthH5();
            }
        } else if (viewId == R.id.sb_setting_valid_people) {
            // The flag picks the screen: verified users open the verification details, others go
            // to the unverified flow with the argument 1.
            if (isValidPeople) {
                startActivity(SettingValidPeopleActivity.class);
            } else {
                SettingUnValidPeopleActivity.start(getContext(), 1);
            }
        } else if (viewId == R.id.sb_setting_service) {
            startActivity(OnlineServiceActivity.class);
        } else if (viewId == R.id.sb_setting_exit) {
            // 弹出对话框
            new MessageDialog.Builder(getActivity())
                // 标题可以不用填写
                .setTitle("")
                .setMessage("确认是否退出？")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Logout is requested only after the dialog is confirmed, and local state
                        // is cleared only after the server reports success; cancelling does
                        // nothing.
                        EasyHttp.post(SettingActivity.this)
                            .api(new LogoutApi())
                            .request(new HttpCallback<HttpData<Void>>(SettingActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    SettingActivity.this.toast("退出成功");
                                    // 清空所有 activity
                                    ActivityManager.getInstance().finishAllActivities();
                                    // After every tracked activity is finished, the main route
                                    // starts in a fresh task with NEW_TASK and CLEAR_TASK, so Back
                                    // cannot return to a logged-in screen; the string Logout is
                                    // passed under the key Flow.
                                    ARouter.getInstance().build("/app/MainActivity")
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .withString("Flow", "Logout")
                                            .navigation();
                                    finish();
                                }

                                @Override
                                public void onFail(Exception e) {
                                    // The base callback's failure handling runs first, then the
                                    // exception message is shown as a toast.
                                    super.onFail(e);
                                    SettingActivity.this.toast(e.getMessage());
                                }
                            });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
        }
    }

    /**
     * {@link SwitchButton.OnCheckedChangeListener}
     */

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Shows the new checked state as a toast; the value is not stored anywhere.
        toast(checked);
    }

    private void getAlipayBindStatus() {
        EasyHttp.get(this)
            .api(new AlipayBindCheckApi())
            .request(new HttpCallback<HttpData<Void>>(this) {

                @Override
                public void onSucceed(HttpData<Void> data) {
                    // Only a successful response marks the row bound and removes its click
                    // listener; a failure leaves the text, the flag and the listener as they were,
                    // so a tap can still start authorization.
                    sb_setting_zfb.setRightText("已绑定");
                    sb_setting_zfb.setRightTextColor(getResources().getColor(R.color.text_color99));
                    isBindZFB = true;
                    //清空点击事件
                    sb_setting_zfb.setOnClickListener(null);
                }
            });
    }

    /**
     * <p>查询实名认证结果接口
     * <p>get
     */
    private void getReadgetInfo() {
        EasyHttp.get(this)
            .api(new ReadGetInfoApi())
            .request(new HttpCallback<HttpData<ReadGetInfoApi.Bean>>(this) {

                @Override
                public void onSucceed(HttpData<ReadGetInfoApi.Bean> data) {
                    // Any successful response counts as verified; the returned Bean is not read.
                    sb_setting_valid_people.setRightText("已实名");
                    sb_setting_valid_people.setRightTextColor(getResources().getColor(R.color.text_color99));
                    isValidPeople = true;
                }
            });
    }

    /**
     * <p>支付宝授权认证H5接口
     */
    private void getAlipayAuthH5() {
        EasyHttp.get(this)
            .api(new AlipayAuthH5Api())
            .request(new HttpCallback<HttpData<AlipayAuthH5Api.Bean>>(this) {

                @Override
                public void onSucceed(HttpData<AlipayAuthH5Api.Bean> data) {
                    // The web view opens only when both the body and its data are present;
                    // otherwise the tap ends with no visible result.
                    if (data != null && data.getData() != null) {
                        ARouter.getInstance().build("/app/PublicWebViewActivity1")
                            .withString("webUrl", data.getData().getClickUrl())
                            .withString("webTitle", "").navigation();
                    }
                }
            });
    }

    /**
     * <p>获取最新版本号
     */
    private void getAppversion() {
        EasyHttp.get(this)
            .api(new AppVersionApi())
            .request(new HttpCallback<HttpData<AppVersionApi.Bean>>(this) {

                @Override
                public void onSucceed(HttpData<AppVersionApi.Bean> data) {
                    if (data != null && data.getData() != null) {
                        versionBean = data.getData();

                        // A result of zero or more from comparing against the server's version
                        // marks the app current, and a negative one switches the row to the accent
                        // color; both texts append the installed version name from AppConfig.
                        if (PackageUtils.compareVersion(getContext(), versionBean.getVersion()) >= 0) {
                            sb_setting_about.setRightText("您已是最新版本" + AppConfig.getVersionName(getContext()));
                        } else {
                            sb_setting_about.setRightText("发现新版本" + AppConfig.getVersionName(getContext()));
                            sb_setting_about.setRightTextColor(getResources().getColor(R.color.common_accent_color));
                        }
                    }

                }
            });
    }

}
