package com.EVVEZO.laikeNewLife.httpRequest;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Result of a request sent through {@link HttpRequest}. onSuccess gets the parsed bean when the
 * server answered code 0; onFailed gets it for any other code, an empty BaseBean when a token was
 * required but missing, or a bean built from the HTTP status (isNetError set when nothing reached
 * the server). The bean is of the class passed to the request.
 */
public interface HttpCallBack {

    void onSuccess(BaseBean bean);

    void onFailed(BaseBean bean);
}
