// Stand-in for the Sobot SDK's chat screen: an empty screen started with the chat's Information.
package com.sobot.chat.activity;

import android.app.Activity;

public class SobotChatActivity extends Activity {
    public static final String EXTRA_INFO = "info";
}
