/*
 * Builds the about screen: an update row, two rows whose right text is copied to the clipboard,
 * and a service phone row that opens the dialer. initData first shows the up-to-date text with the
 * local version name. It then reads a version bean from the launching intent, or requests one with
 * AppVersionApi when none was passed. Once a bean is known, setVersion rewrites the update row
 * only when PackageUtils.compareVersion returns -1 for the remote version. A click on that row
 * applies the same test to show UpdateDialog or a no-update toast; versionBean is the state these
 * steps share.
 */
package xdqc.com.like.ui.activity.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.SettingBar;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.AppVersionApi;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.other.AppConfig;
import xdqc.com.like.ui.dialog.UpdateDialog;
import xdqc.com.like.utils.PackageUtils;

/**
 *    desc   : 关于界面
 */
public final class AboutActivity extends AppActivity {

    /**
     * Extra key under which start stores the version bean and initData reads it back as a
     * Serializable.
     */
    private static final String INTENT_KEY_VERSION = "version";

    SettingBar sb_setting_update;
    SettingBar sb_setting_wx;
    SettingBar sb_setting_sina;
    AppVersionApi.Bean versionBean;


    @Log
    public static void start(Context context, AppVersionApi.Bean version) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra(INTENT_KEY_VERSION, version);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
        sb_setting_update = findViewById(R.id.sb_setting_update);
        sb_setting_wx = findViewById(R.id.sb_setting_wx);
        sb_setting_sina = findViewById(R.id.sb_setting_sina);
        setOnClickListener(R.id.sb_setting_update,R.id.sb_setting_wx,R.id.sb_setting_sina,R.id.sb_setting_service_phone);
    }

    @Override
    protected void initData() {
        String versionName = AppConfig.getVersionName(getContext());
        String upsText = "您已是最新版本"+versionName;
        sb_setting_update.setRightText(upsText);
        // A null here means the caller passed no bean, so the version is fetched from the server
        // instead.
        versionBean = (AppVersionApi.Bean) getSerializable(INTENT_KEY_VERSION);
        if (versionBean != null){
            setVersion();
        }else {
            getAppversion();
        }

    }

    private void setVersion(){
        // Only a -1 result produces the new-version text; any other result keeps the up-to-date
        // text that initData wrote.
        if (PackageUtils.compareVersion(getContext(),versionBean.getVersion())  == -1){
            String upsText = "有新版本"+versionBean.getVersion()+"，立即更新";
            // 末尾的“立即更新”用强调色显示
            Spannable spannable = new SpannableString(upsText);
            // The span covers the last four characters, the fixed update prompt at the end; for
            // version 2.0 the text "有新版本2.0，立即更新" is 12 characters long, so the span runs from 8
            // to 12.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_accent_color)), upsText.length() - 4, spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb_setting_update.setRightText(spannable);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.sb_setting_update) {
            // A null bean, while the request is pending or after it failed, is treated the same as
            // being up to date.
            if (versionBean == null || PackageUtils.compareVersion(getContext(),versionBean.getVersion()) != -1){
                toast( R.string.update_no_update);
            }else {
                new UpdateDialog.Builder(this)
                        .setVersionName(versionBean.getVersion())
                        .setForceUpdate(false)
                        .setUpdateLog(versionBean.getUpdate_record())
                        .setDownloadUrl(versionBean.getFile_url())
                        .show();
            }
        }else if (viewId == R.id.sb_setting_wx) {
            ClipboardManager cm = ContextCompat.getSystemService(getContext(), ClipboardManager.class);
            // The copied value is the row's current right text, so it follows whatever the layout
            // displays.
            cm.setPrimaryClip(ClipData.newPlainText("url", sb_setting_wx.getRightText().toString()));
            ToastUtils.show(R.string.share_platform_copy_hint);
        }else if (viewId == R.id.sb_setting_sina) {
            ClipboardManager cm = ContextCompat.getSystemService(getContext(), ClipboardManager.class);
            cm.setPrimaryClip(ClipData.newPlainText("url", sb_setting_sina.getRightText().toString()));
            ToastUtils.show(R.string.share_platform_copy_hint);
        }else if (viewId == R.id.sb_setting_service_phone) {
            // ACTION_DIAL only puts the number into the dialer and leaves placing the call to the
            // user, so no call permission is needed.
            Uri uri = Uri.parse("tel:"+"400-000-0000");
            Intent intent=new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    private void getAppversion(){
        EasyHttp.get(this)
                .api(new AppVersionApi())
                .request(new HttpCallback<HttpData<AppVersionApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AppVersionApi.Bean> data) {
                        // An empty response leaves versionBean null, and the update row keeps the
                        // up-to-date text.
                        if (data != null && data.getData() != null) {
                            versionBean = data.getData();
                            setVersion();
                        }
                    }
                });
    }

}
