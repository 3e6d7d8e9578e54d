// Stand-in for the Sobot SDK's chat title modes.
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    ShowCompanyName
}
