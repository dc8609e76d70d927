// Stands for EasyHttp's request base: url and parameters from the api object, sent through OkHttp, the body
// turned into the callback's type, callbacks on the main thread, dropped once the lifecycle owner is destroyed.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * request() posts to the main thread and does nothing if the owner is already destroyed. If
 * building the call fails, it reports onFail then onEnd(null). Otherwise an observer cancels the
 * call on ON_DESTROY, onStart runs, and the call is enqueued. The body is parsed by the configured
 * handler, or by Gson, into the HttpCallback type argument. deliver() posts back to the main
 * thread, removes the observer and drops the result if the call was cancelled or the owner
 * destroyed. If not, it runs onSucceed or onFail, then onEnd.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseRequest<R extends BaseRequest<?>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final LifecycleOwner mOwner;
    private IRequestApi mApi;

    protected BaseRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public R api(IRequestApi api) {
        mApi = api;
        return (R) this;
    }

    /** The OkHttp request for this url, carrying the api object's non-null fields by name. */
    protected abstract Request createRequest(String url, Map<String, Object> params) throws Exception;

    public void request(OnHttpListener<?> listener) {
        OnHttpListener callback = listener;
        MAIN.post(() -> {
            if (isDestroyed()) {
                return;
            }
            Call call;
            try {
                call = EasyConfig.getInstance().getClient().newCall(createRequest(getUrl(), getParams()));
            } catch (Exception e) {
                callback.onFail(e);
                callback.onEnd(null);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    call.cancel();
                }
            };
            mOwner.getLifecycle().addObserver(observer);
            callback.onStart(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    deliver(call, observer, callback, null, new IOException("网络链接失败！", e));
                }

                @Override
                public void onResponse(Call c, Response response) {
                    Object result = null;
                    Exception error = null;
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("服务器响应异常：" + response.code() + " " + response.message());
                        }
                        String text = body.string();
                        Type type = getType(listener);
                        IRequestHandler handler = EasyConfig.getInstance().getHandler();
                        result = handler != null ? handler.requestSucceed(mApi, text, type) : GSON.fromJson(text, type);
                    } catch (Exception e) {
                        error = e;
                    }
                    deliver(call, observer, callback, result, error);
                }
            });
        });
    }

    private void deliver(Call call, LifecycleEventObserver observer, OnHttpListener callback, Object result, Exception error) {
        MAIN.post(() -> {
            mOwner.getLifecycle().removeObserver(observer);
            if (call.isCanceled() || isDestroyed()) {
                return;
            }
            if (error == null) {
                callback.onSucceed(result);
            } else {
                callback.onFail(error);
            }
            callback.onEnd(call);
        });
    }

    private boolean isDestroyed() {
        return mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** The api's own host if it names one, else the configured one, joined to getApi() by one slash. */
    private String getUrl() {
        String host = mApi instanceof IRequestServer ? ((IRequestServer) mApi).getHost() : EasyConfig.getInstance().getServer();
        String path = mApi.getApi();
        if (path.isEmpty()) {
            return host;
        }
        return host.replaceAll("/+$", "") + (path.startsWith("/") ? path : "/" + path);
    }

    private Map<String, Object> getParams() throws IllegalAccessException {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Field field : mApi.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(mApi);
            if (value != null) {
                params.put(field.getName(), value);
            }
        }
        return params;
    }

    /** The T of the HttpCallback<T> the listener's class extends; Object when it names none. */
    private static Type getType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
