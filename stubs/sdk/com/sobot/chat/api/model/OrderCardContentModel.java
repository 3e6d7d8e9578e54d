// Stand-in for the Sobot SDK's order card, sent with a chat as its caller built it.
package com.sobot.chat.api.model;

import java.io.Serializable;

public class OrderCardContentModel implements Serializable {
}
