// Stands for OkGo's AbsCallback: convertResponse runs off the main thread; onStart, onSuccess and onError on it.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

@SuppressWarnings("rawtypes")
public abstract class AbsCallback<T> {

    /** Called before the request is sent, so headers set here go with it. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** A failed connection, an HTTP status outside 2xx, or convertResponse throwing. */
    public void onError(Response<T> response) {
    }
}
