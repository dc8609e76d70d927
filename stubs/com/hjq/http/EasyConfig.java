// Stands for EasyHttp's EasyConfig: the OkHttp client, default host and response handler set at app start.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /** The configuration set by into(), or null before it. */
    public static EasyConfig getInstance() {
        return sConfig;
    }

    private final OkHttpClient mClient;
    private String mServer;
    private IRequestHandler mHandler;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public EasyConfig setServer(String host) {
        mServer = host;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }
}
