/*
 * Keeps only the resultStatus entry of the map, and a null map leaves the status null.
 */
package com.greenleaf.entity.home;

import java.util.Map;

/**
 * Alipay's result map read by key.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() { return resultStatus; }
}
