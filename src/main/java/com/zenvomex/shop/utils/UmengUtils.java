/*
 * Reports page start and end to Umeng under the class's simple name, so each paired call must pass
 * the same class.
 */
package com.zenvomex.shop.utils;

import com.umeng.analytics.MobclickAgent;

/**
 * Page analytics named after the page's class.
 */
public class UmengUtils {

    public static void startStatistics(Class<?> page) {
        MobclickAgent.onPageStart(page.getSimpleName());
    }

    public static void endStatistics(Class<?> page) {
        MobclickAgent.onPageEnd(page.getSimpleName());
    }
}
