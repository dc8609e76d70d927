// Stands for EasyHttp's IRequestApi: a request object; getApi() is its path, its fields are its parameters.
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
