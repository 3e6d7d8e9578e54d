package com.zenvomex.shop.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class MyStatusBarUtil {

    /**
     * Dark status bar text and icons when dark is true, for light backgrounds.
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        BarUtils.setStatusBarLightMode(activity, dark);
    }

    /**
     * Colours the status bar through the window; the content stays laid out below it.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
