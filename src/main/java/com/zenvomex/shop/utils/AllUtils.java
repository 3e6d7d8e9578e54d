package com.zenvomex.shop.utils;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.blankj.utilcode.util.ToastUtils;
import com.zenvomex.shop.activity.LoginActivity;

public class AllUtils {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * Opens the sign-in screen. A server message is shown first; "-1001" is the bare code and is
     * not shown.
     */
    public static void toLogin(Context context, String msg) {
        if (!"-1001".equals(msg)) {
            ToastUtils.showShort(msg);
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Formats a count of seconds. Type 3 gives "HH:mm:ss", any other type "mm:ss" with the hours
     * counted into the minutes.
     */
    public static String formatLongToTimeStr(long seconds, int type) {
        long hour = seconds / 3600, minute = seconds % 3600 / 60, second = seconds % 60;
        if (type == 3) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", hour * 60 + minute, second);
    }

    /**
     * True when the click is allowed: at least MIN_CLICK_INTERVAL has passed since the last
     * allowed one.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static CharSequence setFirstCharScale(String text, float px) {
        return scale(text, 0, 1, px);
    }

    public static CharSequence setLastCharScale(String text, float px) {
        return scale(text, text.length() - 1, text.length(), px);
    }

    private static CharSequence scale(String text, int start, int end, float px) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan((int) px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
