package com.zenvomex.shop.receive;

import android.content.Context;
import android.content.Intent;

public class ReceiveUtil {
    public static final String ACTION_CART_LIST = "CartListChange";

    /**
     * Tells the cart screens that the cart changed.
     */
    public static void sendBroadCartList(Context context) {
        context.sendBroadcast(new Intent(ACTION_CART_LIST));
    }
}
