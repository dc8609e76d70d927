package com.EVVEZO.laikeNewLife.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * What Alipay's AuthTask.authV2 returns: a map with "resultStatus", "result" and "memo". "result"
 * is a list of key=value pairs joined by "&", from which result_code ("200" when authorized) is
 * taken. With removeBrackets, the quotes around a value are dropped (result_code="200" gives 200).
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus=" + resultStatus + ", resultCode=" + resultCode + ", memo=" + memo + ", result=" + result;
    }
}
