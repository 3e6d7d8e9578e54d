package com.zenvomex.shop.wxapi;

import android.app.Activity;

/**
 * WeChat's callback screen for the new (CPCN) pay flow, handling the reply as WXPayEntryActivity
 * does for the pay screen stored here.
 */
public class WXEntryActivity extends WXPayEntryActivity {
    public static Activity activity;

    @Override
    protected Activity payActivity() {
        return activity;
    }
}
