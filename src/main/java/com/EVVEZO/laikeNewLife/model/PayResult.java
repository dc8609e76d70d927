package com.EVVEZO.laikeNewLife.model;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 returns: a map with "resultStatus" ("9000" paid, "6001" cancelled,
 * "6002" network error ...), "result" and "memo".
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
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
}
