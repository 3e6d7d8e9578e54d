// Stand-in for the CPCN pay SDK (not served to this project), a billing service: there is no
// payment channel here, so every Alipay payment answers unpaid (status 6001, cancelled) unless a
// test has set the private flag answerPaid by reflection; WeChat payments are not launched.
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;

public class CPCNPay {
    private static boolean answerPaid;

    public static void zhifubaoPay(Activity activity, String payInfo, ZhifubaoCallback callback) {
        boolean paid = answerPaid;
        answerPaid = false;
        callback.onResult(paid ? new PayResult("9000", "", "") : new PayResult("6001", "支付未完成", "，用户取消"));
    }

    public static void weixinPay(Activity activity, String appId, String payInfo) {
    }
}
