// Stands for OkGo's Response: the converted body on success, or the failure with the raw OkHttp response
// (its body readable again) when the server answered.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T mBody;
    private final okhttp3.Response mRawResponse;
    private final Throwable mException;

    public Response(T body, okhttp3.Response rawResponse, Throwable exception) {
        mBody = body;
        mRawResponse = rawResponse;
        mException = exception;
    }

    public T body() {
        return mBody;
    }

    /** The HTTP status code, or -1 when no answer came. */
    public int code() {
        return mRawResponse == null ? -1 : mRawResponse.code();
    }

    /** The HTTP status text, or the failure's message when no answer came. */
    public String message() {
        return mRawResponse != null ? mRawResponse.message() : mException == null ? null : mException.getMessage();
    }

    public okhttp3.Response getRawResponse() {
        return mRawResponse;
    }

    public Throwable getException() {
        return mException;
    }
}
