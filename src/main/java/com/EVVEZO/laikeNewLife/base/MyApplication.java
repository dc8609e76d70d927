package com.EVVEZO.laikeNewLife.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean;
import com.EVVEZO.laikeNewLife.httpRequest.API;
import com.EVVEZO.laikeNewLife.tools.UserManageUtil;
import com.alibaba.android.arouter.routes.RouteIndex;
import com.hjq.http.EasyConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import xdqc.com.like.http.api.APIConfig;
import xdqc.com.like.http.model.RequestHandler;

/**
 * The application. onCreate restores the stored user into mUser (an empty UserInfoBean when nobody
 * is logged in; login and profile changes store it again through UserManageUtil), makes the
 * WeChat API object and sets up routing. The third-party SDKs (WeChat registration, Alibaba trade,
 * JD, UMeng, push) are started later by MainActivity once the user has accepted the privacy
 * agreement.
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";

    private static MyApplication instance;

    /** The logged-in user; never null, its token is empty while nobody is logged in. */
    public static UserInfoBean mUser = new UserInfoBean();

    public static IWXAPI wx_api;

    /** Set once MainActivity has started the SDKs, so they are not started twice. */
    public static boolean isApplicationInit = false;

    /** Whether the splash ad is to be shown, as the ad config last said. */
    public static boolean isNewsFeed = false;

    /** The main screen while it exists, null otherwise. */
    private static AppCompatActivity mainActivity;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 用户信息
        mUser = UserManageUtil.getUserInfo(this);

        // 微信: the API object exists from the start (screens ask it whether WeChat is
        // installed); the app id is registered in regToWx.
        wx_api = WXAPIFactory.createWXAPI(this, API.WX_APP_ID, true);

        // 路由: the route table is registered without ARouter's dex scan (see RouteIndex).
        RouteIndex.init(this);

        // EasyHttp, for the xdqc.com.like screens: the default host, the logged-in user's token
        // as a header, and HttpData's success rule.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String token = mUser.getToken();
            Request request = chain.request();
            return chain.proceed(TextUtils.isEmpty(token) ? request : request.newBuilder().header("token", token).build());
        }).build();
        EasyConfig.with(client).setServer(APIConfig.getHostUrl()).setHandler(new RequestHandler()).into();

        // 下拉刷新、上拉加载: the xdqc.com.like screens' refresh layouts name no header or footer of
        // their own; without these they neither refresh nor load more.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // OkGo (HttpRequest) needs no set-up: its client is made on first use. Glide sets itself
        // up on first use as well.
    }

    /** Registers the app with WeChat under the current API.WX_APP_ID (the server may change it). */
    public void regToWx() {
        wx_api = WXAPIFactory.createWXAPI(this, API.WX_APP_ID, true);
        wx_api.registerApp(API.WX_APP_ID);
    }

    /** Alibaba trade SDK (Taobao pages): a stand-in here, nothing is started. */
    public static void initAlibc() {
        Log.i(TAG, "Alibc SDK is a stand-in: not initialised");
    }

    /** JD Kepler SDK: a stand-in here, nothing is started. */
    public static void initJD() {
        Log.i(TAG, "JD Kepler SDK is a stand-in: not initialised");
    }

    /**
     * UMeng statistics: a stand-in here, nothing is started. It is the last of the SDK starts
     * MainActivity makes, so the app counts as initialised from here on.
     */
    public static void initUM() {
        Log.i(TAG, "UMeng SDK is a stand-in: not initialised");
        isApplicationInit = true;
    }

    /** Push registration for this device and user: a stand-in here, nothing is registered. */
    public static void reInitPush(Context context) {
        Log.i(TAG, "Push SDK is a stand-in: not registered");
    }

    public static void setMainActivity(AppCompatActivity activity) {
        mainActivity = activity;
    }
}
