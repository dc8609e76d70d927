// Stands for EasyHttp's IRequestServer: a request object that names its own host instead of the configured one.
package com.hjq.http.config;

public interface IRequestServer {

    String getHost();
}
