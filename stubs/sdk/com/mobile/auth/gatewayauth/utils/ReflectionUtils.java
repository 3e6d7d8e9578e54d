// Stand-in for Aliyun number auth's ReflectionUtils (not served to this project): the activity in
// front, as utilcode tracks it.
package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public class ReflectionUtils {

    public static Activity getActivity() {
        return ActivityUtils.getTopActivity();
    }
}
