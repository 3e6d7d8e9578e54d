// Stand-in for the Sobot customer-service SDK (not served to this project): openZCChat opens a
// local chat screen that carries the Information it was given; there is no chat server.
package com.sobot.chat;

import android.content.Context;
import android.content.Intent;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class ZCSobotApi {

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content, boolean isShowDisplay) {
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
    }

    public static void openZCChat(Context context, Information info) {
        context.startActivity(new Intent(context, SobotChatActivity.class)
                .putExtra(SobotChatActivity.EXTRA_INFO, info)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
