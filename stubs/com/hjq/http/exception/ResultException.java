// Stands for EasyHttp's ResultException: the server answered, but with a result the app counts as a failure.
package com.hjq.http.exception;

public class ResultException extends Exception {

    private final Object mData;

    public ResultException(String message, Object data) {
        super(message);
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
