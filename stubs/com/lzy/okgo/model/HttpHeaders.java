// Stands for OkGo's HttpHeaders: header names to values, sent with the request (null values are left out).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
