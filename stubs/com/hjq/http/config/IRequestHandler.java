// Stands for EasyHttp's request handler: turns a response body into the callback's type; throwing fails the request.
package com.hjq.http.config;

import java.lang.reflect.Type;

public interface IRequestHandler {

    Object requestSucceed(IRequestApi api, String body, Type type) throws Exception;
}
