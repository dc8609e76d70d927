// Stands for OkGo's request base: tag, params and headers, sent through OkGo's OkHttp client; the callback's
// convertResponse runs off the main thread and the other callbacks on it.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    private Object mTag;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final HttpHeaders mHeaders = new HttpHeaders();

    // OkGo's own constructor also adds the common params and headers set on OkGo, and takes its
    // retry count and cache settings; this stub starts with none of them.
    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        mTag = tag;
        return (R) this;
    }

    /** Adds the params; null values are left out. */
    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                mParams.put(param.getKey(), param.getValue());
            }
        }
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        mHeaders.putAll(headers);
        return (R) this;
    }

    /** The OkHttp request for the url with these params, without headers and tag. */
    protected abstract okhttp3.Request.Builder createBuilder(Map<String, String> params);

    public void execute(AbsCallback<T> callback) {
        callback.onStart(this);
        Call call;
        try {
            okhttp3.Request.Builder builder = createBuilder(mParams).tag(mTag);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (RuntimeException e) {
            MAIN.post(() -> callback.onError(new Response<>(null, null, e)));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // The failure reaches onError at once here; OkGo itself first re-enqueues a call
                // that timed out, up to its retry count, which this stub never does.
                deliver(call, callback, new Response<>(null, null, e), false);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                byte[] bytes;
                try (ResponseBody body = raw.body()) {
                    bytes = body.bytes();
                } catch (IOException e) {
                    deliver(call, callback, new Response<>(null, null, e), false);
                    return;
                }
                if (!raw.isSuccessful()) {
                    deliver(call, callback, new Response<>(null, buffered(raw, bytes),
                            new IOException("HTTP " + raw.code() + " " + raw.message())), false);
                    return;
                }
                try {
                    T body = callback.convertResponse(buffered(raw, bytes));
                    deliver(call, callback, new Response<>(body, buffered(raw, bytes), null), true);
                } catch (Throwable t) {
                    deliver(call, callback, new Response<>(null, buffered(raw, bytes), t), false);
                }
            }
        });
    }

    private static <T> void deliver(Call call, AbsCallback<T> callback, Response<T> response, boolean success) {
        MAIN.post(() -> {
            if (call.isCanceled()) {
                return;
            }
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        });
    }

    /** The raw response again, its body read from memory so it can be read on any thread. */
    private static okhttp3.Response buffered(okhttp3.Response raw, byte[] bytes) {
        return raw.newBuilder().body(ResponseBody.create(raw.body().contentType(), bytes)).build();
    }
}
