/*
 * Launch screen that decides between a first-run guide and a splash ad before opening
 * MainActivity. When the stored privacy flag is empty, it shows a three-page image banner whose
 * last page leads on. Otherwise it shows a static splash image and fetches the ad config, then
 * either loads a splash ad into the container or waits a second and moves on. The ad callbacks,
 * the lifecycle methods and next() share the canJump flag, so the move to MainActivity happens
 * only while the activity is in the foreground. Every delayed jump goes through the main-thread
 * handler, which onDestroy clears.
 */
package com.EVVEZO.laikeNewLife.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.base.BaseActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.bean.ad.AdConfigBean;
import com.EVVEZO.laikeNewLife.httpRequest.API;
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack;
import com.EVVEZO.laikeNewLife.tools.sharedpreferences.SharedPreferencesUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xdqc.com.like.http.glide.GlideApp;

public class NewsFeedActivity extends BaseActivity implements SplashADListener {


    /**
     * Holds the splash ad view; it is the container handed to fetchAndShowIn.
     */
    private FrameLayout container;
    private View in_splash;

    private BGABanner banner_splash;

    private SplashAD splashAD;//联盟广告
    private AdConfigBean mAdConfigBean;

    private final static int PERMISSIONS_REQUEST_CODE = 1024;

    /**
     * Wall-clock time of the last ad fetch; onNoAD measures from it to keep the splash up for at
     * least two seconds.
     */
    private long fetchSplashADTime = 0;
    /**
     * Main-looper handler used for the delayed jumps to MainActivity; cleared in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // An ad dismissed while the activity is paused must not open MainActivity in the
        // background, so clearing the flag makes next() defer the jump instead.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is true here only if next() already ran while the activity was paused (for example,
        // a click took the user away and the ad was then dismissed), so the deferred jump happens
        // now. On the very first resume the field is still false and nothing happens.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    /**
     * Two-step gate: next() navigates only when it finds true and otherwise sets it to true;
     * onPause resets it to false and onResume sets it to true.
     */
    public boolean canJump = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending sleepToMain posts so a finished activity does not start MainActivity
        // later.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        container = findViewById(R.id.splash_container);
        in_splash = findViewById(R.id.in_splash);
        banner_splash = findViewById(R.id.banner_splash);
    }

    @Override
    protected void initData() {
        initGuidePage();
    }

    private void initGuidePage() {
        String isReadPrivacy = SharedPreferencesUtil.getisReadPrivacy(this);
        // An empty stored value means the first-run guide has not been passed yet; any non-empty
        // value takes the ad path.
        if (TextUtils.isEmpty(isReadPrivacy)) {
            in_splash.setVisibility(View.GONE);
            banner_splash.setVisibility(View.VISIBLE);
            Integer[] banner_backgrounds = new Integer[]{R.drawable.ic_guide_0, R.drawable.ic_guide_1, R.drawable.ic_guide_2};
            // One empty tip per page, so the tip list matches the three image models in length.
            List<String> betterUrl = new ArrayList<>();
            List<Integer> models = new ArrayList<>();
            for (int i = 0; i < banner_backgrounds.length; i++) {
                models.add(banner_backgrounds[i]);
                betterUrl.add("");
            }

            banner_splash.setAdapter((BGABanner.Adapter<ImageView, Integer>) (banner, itemView, model, position) -> {

                // Loads the image by position from the local array; model holds the same drawable
                // id.
                GlideApp.with(this)
                        .load(banner_backgrounds[position])
                        .placeholder(R.drawable.ic_guide_0)
                        .into(itemView);

            });
            banner_splash.setData(models, betterUrl);
            banner_splash.setDelegate((banner1, itemView, model, position) -> {
                // Only a tap on the third and last guide page leaves; taps on pages 0 and 1 do
                // nothing.
                if (position == 2) {
                    goToMainActivity();
                }
            });

        } else {
            getAdConfig();
        }
    }


    private void getAdConfig() {
        // The static splash image stays visible until onADLoaded hides it or the activity moves
        // on.
        banner_splash.setVisibility(View.GONE);
        in_splash.setVisibility(View.VISIBLE);
        GlideApp.with(this)
                .load(R.mipmap.ic_splash)
                .placeholder(R.mipmap.ic_splash)
                .into((AppCompatImageView) in_splash);
        HashMap<String, String> param = new HashMap<>();
        mHttpRequest.toGetRequest_T(API.get_ad_config, NewsFeedActivity.this, param, AdConfigBean.class, new HttpCallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.data != null) {
                    mAdConfigBean = (AdConfigBean) baseBean.data;
                    //1显示开屏 0关闭开屏
                    MyApplication.isNewsFeed = mAdConfigBean.getShow() == 1;
                    Log.d("AD_DEMO", "是否显示开屏:" + MyApplication.isNewsFeed);
                    // Only a show value of exactly 1 fetches an ad. Any other value, a null data
                    // body or a failed request all wait one second and then go to MainActivity.
                    if (MyApplication.isNewsFeed) {
                        // When permissions are missing, this returns false after requesting them,
                        // and the fetch moves to onRequestPermissionsResult.
                        if (checkAndRequestPermission()) {
                            fetchSplashAD(NewsFeedActivity.this, container, NewsFeedActivity.this);
                        }
                    } else {
                        sleepToMain(1000);
                    }
                } else {
                    sleepToMain(1000);
                }
            }

            @Override
            public void onFailed(BaseBean baseBean) {
                sleepToMain(1000);
            }
        }, false, this);

    }

    private void sleepToMain(long time) {
        handler.postDelayed(() -> {
            goToMainActivity();
        }, time);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back (and Home, when it is delivered) is consumed so the user cannot leave the launch
        // screen partway through.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers the request made by checkAndRequestPermission by starting the ad fetch.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            fetchSplashAD(this, container, this);
        }
    }


    private void fetchSplashAD(AppCompatActivity activity, ViewGroup container, SplashADListener adListener) {
        // Recorded before the fetch so onNoAD can compute the elapsed time.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, "YOUR_SPLASH_POS_ID",adListener, 0);
        splashAD.fetchAndShowIn(container);
    }

    private boolean checkAndRequestPermission() {
        // Before Android 6.0, permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            return true;
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, PERMISSIONS_REQUEST_CODE);
        }
        return false;
    }

    private void goToMainActivity() {
        // finish() takes the launch screen off the back stack, so Back from MainActivity does not
        // return here.
        startActivity(MainActivity.class);
        finish();
    }


    /**
     * 开屏展示结束。
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Goes through next() rather than navigating directly, so a dismissal while paused is
        // deferred to onResume.
        next();
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");

    }

    /**
     * 用户点击开屏。
     */
    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
    }


    /**
     * 广告加载成功。
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        // Hiding the static image reveals the ad container behind it.
        in_splash.setVisibility(View.GONE);
        Log.i("AD_DEMO", "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = "
                + splashAD.getECPMLevel());
    }

    /**
     * 广告获取失败。
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                error.getErrorCode(), error.getErrorMsg()));
        // Keeps the splash up for at least 2000 ms from the fetch: a failure after 500 ms waits
        // 1500 ms more, while one after 2500 ms jumps at once.
        long time = System.currentTimeMillis() - fetchSplashADTime;
        long minShowTime = 2000;
        sleepToMain(time > minShowTime ? 0 : minShowTime - time);

    }

    /**
     * 广告倒计时回调。
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");

    }

    /**
     * 广告开始展示。
     */
    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }


    /**
     * Called on dismissal and from onResume. It navigates when canJump is true; otherwise it
     * records that the jump is due, so the next onResume performs it.
     */
    private void next() {
        if (canJump) {
            goToMainActivity();
        } else {
            canJump = true;
        }
    }

}
