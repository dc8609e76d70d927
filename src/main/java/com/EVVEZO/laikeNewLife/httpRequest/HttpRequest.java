/*
 * Sends signed form-encoded POST and GET requests through OkGo and turns each reply into a
 * BaseBean subclass for an HttpCallBack. Each public request method first checks the stored login
 * token, then adds the token, nonce, timestamp and (outside debug builds) a signature to the
 * parameters through getSignMap. It attaches the shared headers when the request starts, parses
 * the body in convertResponse and sends the result through the dispose methods to onSuccess or
 * onFailed. The overloads that take a LifecycleOwner drop the result entirely unless that owner is
 * at least STARTED. cancelHttp stops requests by the tag they were sent with.
 */
package com.EVVEZO.laikeNewLife.httpRequest;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.EVVEZO.laikeNewLife.activity.account.LoginActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.tools.CommonUtil;
import com.EVVEZO.laikeNewLife.tools.LoginOutUtils;
import com.EVVEZO.laikeNewLife.tools.MD5Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import stren.Stren;

import xdqc.com.like.utils.PackageUtils;

public class HttpRequest {
    private String TAG = "HttpRequest";
    private Context mContext;
    /**
     * One header set is built in the constructor and reused by every request this instance sends,
     * so any change to it applies to all later requests.
     */
    private HttpHeaders headers = new HttpHeaders();

    public HttpRequest(Context context) {
        mContext = context;
        initHeader();
    }

    private void initHeader() {
        headers.put("Content-Type", "application/x-www-form-urlencoded;android/json;charset=utf-8");
        headers.put("accept", "application/x-www-form-urlencoded;android/json;charset=utf-8");
        headers.put("plt", "android");
        // The version header comes from the installed package, so it needs the Context passed to
        // the constructor.
        headers.put("version", PackageUtils.getVersionName(mContext));
    }

    /**
     * post请求
     *
     * @param requestUrl
     * @param tag
     * @param reqParamsMap
     * @param mBean
     * @param mCallBack
     */
    public void toPostRequest(String requestUrl, final Object tag, Map<String, String> reqParamsMap,
                              final Class<? extends BaseBean> mBean, final HttpCallBack mCallBack,
                              boolean isNeedToken, final AppCompatActivity mActivity) {
        // Reads the token from the global MyApplication.mUser, so that user object must exist
        // before any request method is called.
        String token = MyApplication.mUser.getToken();
        // When a token is required but missing, the login screen opens and the callback gets an
        // empty BaseBean through onFailed; no request is sent.
        if (isNeedToken && TextUtils.isEmpty(token)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            mCallBack.onFailed(new BaseBean());
            return;
        }
        // A null map is replaced; a map the caller passes is mutated in place, gaining token,
        // nonce, timestamp and possibly signature.
        if (reqParamsMap == null) {
            reqParamsMap = new HashMap<String, String>();
        }
        // The token is added whenever one exists, even when isNeedToken is false.
        if (!TextUtils.isEmpty(token)) {
            reqParamsMap.put("token", token);
        }
        // The tag lets cancelHttp stop this request later; signing happens here, before the
        // request is built.
        OkGo.<BaseBean>post(requestUrl).tag(tag).params(getSignMap(reqParamsMap)).execute(new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertResponse(okhttp3.Response response) {
                // Parsing never throws, so a broken body still reaches onSuccess as code 999 and
                // disposeSuccess then routes it to onFailed.
                return publicConvertResponse(response, mBean);
            }

            @Override
            public void onSuccess(Response<BaseBean> response) {
                disposeSuccess(response, mCallBack, mActivity);
            }

            @Override
            public void onError(Response<BaseBean> response) {
                disposeError(response, mBean, mCallBack);
            }

            @Override
            public void onStart(Request<BaseBean, ? extends Request> request) {
                super.onStart(request);
                // Headers are applied in onStart, so every request shares the header set built in
                // initHeader.
                request.headers(headers);
            }
        });
    }

    /**
     * post请求
     *
     * @param requestUrl   接口地址
     * @param reqParamsMap 参数
     * @param tag          请求标签
     * @param mBean        返回实体Class类型
     * @param mCallBack    回调
     * @param isNeedToken  是否需要token
     * @param activity     当前页面资源
     * @param owner        当前许Activity资源
     */
    public void toPostRequest(String requestUrl, final Object tag, Map<String, String> reqParamsMap,
                              final Class<? extends BaseBean> mBean, final HttpCallBack mCallBack,
                              boolean isNeedToken, final AppCompatActivity activity, LifecycleOwner owner) {
        // Same flow as the overload above, but results go through the state-checking dispose
        // methods tied to owner.
        String token = MyApplication.mUser.getToken();
        if (isNeedToken && TextUtils.isEmpty(token)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            mCallBack.onFailed(new BaseBean());
            return;
        }
        if (reqParamsMap == null) {
            reqParamsMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(token)) {
            reqParamsMap.put("token", token);
        }
        OkGo.<BaseBean>post(requestUrl).tag(tag).params(getSignMap(reqParamsMap)).execute(new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertResponse(okhttp3.Response response) {
                return publicConvertResponse(response, mBean);
            }

            @Override
            public void onSuccess(Response<BaseBean> response) {
                // If the owner has fallen below STARTED when the reply arrives, neither onSuccess
                // nor onFailed is called.
                disposeStateSuccess(response, mCallBack, activity, owner);
            }

            @Override
            public void onError(Response<BaseBean> response) {
                disposeStateError(response, mBean, mCallBack, owner);
            }

            @Override
            public void onStart(Request<BaseBean, ? extends Request> request) {
                super.onStart(request);
                request.headers(headers);
            }
        });
    }

    /**
     * get请求
     *
     * @param requestUrl   接口地址
     * @param tag          请求标签
     * @param reqParamsMap 参数
     * @param mBean        返回实体Class类型
     * @param mCallBack    回调
     * @param isNeedToken  是否需要验证
     * @param activity     activity资源引用
     */
    public void toGetRequest_T(String requestUrl, final Object tag, Map<String, String> reqParamsMap,
                               final Class<? extends BaseBean> mBean, final HttpCallBack mCallBack,
                               boolean isNeedToken, final AppCompatActivity activity) {
        // GET counterpart of the token check: a missing required token opens login and fails the
        // callback without sending.
        String token = MyApplication.mUser.getToken();
        if (isNeedToken && TextUtils.isEmpty(token)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            mCallBack.onFailed(new BaseBean());
            return;
        }
        if (reqParamsMap == null) {
            reqParamsMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(token)) {
            reqParamsMap.put("token", token);
        }

        // For GET, OkGo places the signed map in the query string rather than a form body.
        OkGo.<BaseBean>get(requestUrl).tag(tag)
                .params(getSignMap(reqParamsMap))
                .execute(new AbsCallback<BaseBean>() {
                    @Override
                    public BaseBean convertResponse(okhttp3.Response response) {
                        return publicConvertResponse(response, mBean);
                    }

                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        disposeSuccess(response, mCallBack, activity);
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        disposeError(response, mBean, mCallBack);
                    }

                    @Override
                    public void onStart(Request<BaseBean, ? extends Request> request) {
                        super.onStart(request);
                        request.headers(headers);
                    }
                });
    }

    /**
     * get请求
     *
     * @param requestUrl   接口地址
     * @param tag          请求标签
     * @param reqParamsMap 参数
     * @param mBean        返回实体Class类型
     * @param mCallBack    回调
     * @param isNeedToken  是否需要验证
     * @param activity     activity资源引用
     * @param owner        当前页面资源引用
     */
    public void toGetRequest_T(String requestUrl, Object tag, Map<String, String> reqParamsMap,
                               final Class<? extends BaseBean> mBean, final HttpCallBack mCallBack,
                               boolean isNeedToken, final AppCompatActivity activity, LifecycleOwner owner) {
        // GET variant whose callbacks are skipped once owner is below STARTED.
        String token = MyApplication.mUser.getToken();
        if (isNeedToken && TextUtils.isEmpty(token)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            mCallBack.onFailed(new BaseBean());
            return;
        }
        if (reqParamsMap == null) {
            reqParamsMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(token)) {
            reqParamsMap.put("token", token);
        }
        OkGo.<BaseBean>get(requestUrl).tag(tag)
                .params(getSignMap(reqParamsMap))
                .execute(new AbsCallback<BaseBean>() {
                    @Override
                    public BaseBean convertResponse(okhttp3.Response response) {
                        return publicConvertResponse(response, mBean);
                    }

                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        disposeStateSuccess(response, mCallBack, activity, owner);
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        disposeStateError(response, mBean, mCallBack, owner);
                    }

                    @Override
                    public void onStart(Request<BaseBean, ? extends Request> request) {
                        super.onStart(request);
                        request.headers(headers);
                    }
                });
    }

    /**
     * Code 0 counts as success; any other code fails. The bean is never null here, because
     * convertResponse returns either the parsed object or a code 999 fallback.
     */
    private void disposeSuccess(Response<BaseBean> response, HttpCallBack back, AppCompatActivity mActivity) {
        BaseBean bean = response.body();
        if (bean.code == 0) {
            back.onSuccess(bean);
        } else {
            // A code of -1, or the fixed unknown-user message, clears the stored login through
            // LoginOutUtils before the failure is reported.
            if (bean.code == -1 || "未知用户".equals(bean.msg)) {
                LoginOutUtils.INSTANCE.resetInfo(mActivity);
            }
            back.onFailed(bean);
        }
    }

    /**
     * Same routing as disposeSuccess, but it returns silently when owner is not at least STARTED,
     * so a screen that has stopped gets no callback.
     */
    private void disposeStateSuccess(Response<BaseBean> response, HttpCallBack back, AppCompatActivity mActivity, LifecycleOwner owner) {
        if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        BaseBean bean = response.body();
        if (bean.code == 0) {
            back.onSuccess(bean);
        } else {
            if (bean.code == -1 || "未知用户".equals(bean.msg)) {
                LoginOutUtils.INSTANCE.resetInfo(mActivity);
            }
            back.onFailed(bean);
        }
    }

    /**
     * Builds a fallback bean from the HTTP code and message. If a raw response exists, its body is
     * parsed as mBean and that result replaces the fallback entirely; an empty body keeps the fallback.
     */
    private void disposeError(Response<BaseBean> response, Class<? extends BaseBean> mBean, HttpCallBack back) {
        // Two cases never keep the HTTP code. With no raw response (for example, a refused
        // connection), isNetError is set and the network-failure text is used. With a raw response
        // whose body parses, the parsed bean replaces the fallback.
        Log.d(TAG, "onError>>>errCode" + response.code() + "=====errmsg=" + response.message() + ">>>body:" + response.getRawResponse());
        BaseBean baseBean = new BaseBean();
        baseBean.code = response.code();
        baseBean.msg = response.message();
        // This message is overwritten by the parsed body when one exists, and set again below when
        // there is no raw response.
        if (response.getException() instanceof ConnectException) {
            baseBean.msg = "网络链接失败！";
        }
        if (response.getRawResponse() != null) {
            try {
                // The body is read as a string here; a null parse result is turned into an
                // exception so the catch keeps the HTTP-code fallback.
                baseBean = Objects.requireNonNull(new Gson().fromJson(response.getRawResponse().body().string(), mBean), "empty body");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "onError数据解析异常：" + e.getMessage());
            }
        } else {
            baseBean.isNetError = true;
            baseBean.msg = "网络链接失败！";
        }
        // Every path ends in onFailed, including a body that parsed with code 0.
        back.onFailed(baseBean);
    }

    /**
     * Error path that is gated on the lifecycle: it returns before logging or building anything
     * when owner is below STARTED, so no failure is reported.
     */
    private void disposeStateError(Response<BaseBean> response, Class<? extends BaseBean> mBean, HttpCallBack back, LifecycleOwner owner) {
        if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        Log.d(TAG, "onError>>>errCode" + response.code() + "=====errmsg=" + response.message() + ">>>body:" + response.getRawResponse());
        BaseBean baseBean = new BaseBean();
        baseBean.code = response.code();
        baseBean.msg = response.message();
        if (response.getException() instanceof ConnectException) {
            baseBean.msg = "网络链接失败！";
        }
        if (response.getRawResponse() != null) {
            try {
                // As in disposeError, a parsed body replaces the fallback, and a parse failure
                // leaves the HTTP code and message in place.
                baseBean = Objects.requireNonNull(new Gson().fromJson(response.getRawResponse().body().string(), mBean), "empty body");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "onError数据解析异常：" + e.getMessage());
            }
        } else {
            baseBean.isNetError = true;
            baseBean.msg = "网络链接失败！";
        }
        back.onFailed(baseBean);
    }

    /**
     * Parses a successful body into mBean and never throws. Any failure, an empty body too, becomes
     * code 999 with the exception text in msg.
     */
    private BaseBean publicConvertResponse(okhttp3.Response response, Class<? extends BaseBean> mBean) {
        BaseBean baseBean = new BaseBean();
        try {
            // Reading the body consumes it, so this method is the only place the successful body
            // text is available.
            String bodyStr = response.body().string();
            Log.d("toGetRequest_T", "原型bodyStr:" + bodyStr);
            // An empty-string or empty-array data field is removed before parsing, so the bean's
            // data keeps its default. For example, {"code":0,"data":""} becomes {"code":0}.
            // Because of the else-if, only the first pattern found is removed.
            if (bodyStr.contains(",\"data\":\"\"")) {
                bodyStr = bodyStr.replace(",\"data\":\"\"", "");
            } else if (bodyStr.contains(",\"data\":[]")) {
                bodyStr = bodyStr.replace(",\"data\":[]", "");
            }
            if (bodyStr.contains("str3")) {
                bodyStr = bodyStr.replace(",\"data\":[]", "\"recommend_good0\":\"");
            }
            // Objects.requireNonNull turns Gson's null result for an empty body into an exception,
            // which the catch converts to code 999.
            baseBean = Objects.requireNonNull(new Gson().fromJson(bodyStr, mBean), "empty body");
        } catch (Exception e) {
            Log.d("toGetRequest_T", "IOException:" + e.getMessage());
            e.printStackTrace();
            // Code 999 is neither 0 nor -1, so disposeSuccess reports it through onFailed without
            // clearing the login.
            baseBean.code = 999;
            baseBean.msg = "数据异常！errMsg:" + e.getMessage();
        }
        return baseBean;
    }

    /**
     * 取消http请求
     *
     * @param tag
     */
    public void cancelHttp(Object tag) {
        // Cancels every pending request sent with this tag, whichever request method sent it.
        if (OkGo.getInstance() != null) {
            OkGo.getInstance().cancelTag(tag);
        }
    }

    /**
     * get请求
     *
     * @param reqParamsMap
     * @param tag
     * @param url
     * @param mBean
     * @param mCallBack
     */
    public void toGetRequest_T0(String url, Object tag, Map<String, String> reqParamsMap,
                                final Class<? extends BaseBean> mBean, final HttpCallBack mCallBack,
                                boolean isNeedToken, final AppCompatActivity mActivity) {

        // The token is normalized to an empty string, so a token parameter is always sent, even
        // when the user is not logged in.
        String token = MyApplication.mUser.getToken();
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        // The empty string still counts as missing, so a required token leads to login just as in
        // the other methods.
        if (isNeedToken && TextUtils.isEmpty(token)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            mCallBack.onFailed(new BaseBean());
            return;
        }
        if (reqParamsMap == null) {
            reqParamsMap = new HashMap<String, String>();
        }
        reqParamsMap.put("token", token);

        OkGo.<BaseBean>get(url).tag(tag)
                .params(getSignMap(reqParamsMap))
                .execute(new AbsCallback<BaseBean>() {

                    @Override
                    public BaseBean convertResponse(okhttp3.Response response) {
                        // This variant parses with publicConvertResponse1, which renames a key
                        // instead of stripping empty data.
                        return publicConvertResponse1(response, mBean);
                    }

                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        disposeSuccess(response, mCallBack, mActivity);
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        disposeError(response, mBean, mCallBack);
                    }

                    @Override
                    public void onStart(Request<BaseBean, ? extends Request> request) {
                        super.onStart(request);
                        request.headers(headers);
                    }
                });
    }

    /**
     * Renames every string-valued recommend_good key to recommend_good0 before parsing, so the
     * value binds to the recommend_good0 field in mBean. Failures become code 999, as in
     * publicConvertResponse.
     */
    private BaseBean publicConvertResponse1(okhttp3.Response response, Class<? extends BaseBean> mBean) {
        BaseBean baseBean = new BaseBean();
        try {
            String bodyStr = response.body().string();
            // For example, {"recommend_good":"x"} becomes {"recommend_good0":"x"}; keys whose
            // value is not a string are left unchanged.
            if (bodyStr.contains("\"recommend_good\":\"")) {
                bodyStr = bodyStr.replace("\"recommend_good\":\"", "\"recommend_good0\":\"");
            }
            baseBean = Objects.requireNonNull(new Gson().fromJson(bodyStr, mBean), "empty body");
        } catch (Exception e) {
            Log.d("toGetRequest_T", "IOException:" + e.getMessage());
            e.printStackTrace();
            baseBean.code = 999;
            baseBean.msg = "数据异常！errMsg:" + e.getMessage();
        }
        return baseBean;
    }

    private Map<String, String> getSignMap(Map<String, String> reqParamsMap) {
        // The first ten digits of the millisecond clock give whole seconds; for example,
        // 1234567890123 becomes "1234567890".
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        // A fresh 32-character random nonce is generated for each call.
        String rand = MD5Utils.makeRandomStr(32);
        // The nonce and timestamp are added before signing, so the signature covers them together
        // with the token and the caller's parameters.
        reqParamsMap.put("nonce", rand);
        reqParamsMap.put("timestamp", timestamp);
        // Debug builds send no signature; other builds sign the JSON of the whole map, keyed by
        // the same timestamp that is sent.
        if (!CommonUtil.INSTANCE.isDebugApp(mContext)) {
            reqParamsMap.put("signature", Stren.code(new Gson().toJson(reqParamsMap), timestamp));
        }
        // Returns the same map it was given, not a copy.
        return reqParamsMap;
    }
}
