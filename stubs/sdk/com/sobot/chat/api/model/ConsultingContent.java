// Stand-in for the Sobot SDK's goods card sent with a chat.
package com.sobot.chat.api.model;

import java.io.Serializable;

/**
 * Only the title reads back here, unlike Sobot's class, whose card uses every field.
 */
public class ConsultingContent implements Serializable {
    private String sobotGoodsTitle, sobotGoodsImgUrl, sobotGoodsFromUrl, sobotGoodsDescribe, sobotGoodsLable;
    private boolean autoSend;

    public String getSobotGoodsTitle() { return sobotGoodsTitle; }
    public void setSobotGoodsTitle(String title) { sobotGoodsTitle = title; }
    public void setSobotGoodsImgUrl(String imgUrl) { sobotGoodsImgUrl = imgUrl; }
    public void setSobotGoodsFromUrl(String fromUrl) { sobotGoodsFromUrl = fromUrl; }
    public void setSobotGoodsDescribe(String describe) { sobotGoodsDescribe = describe; }
    public void setSobotGoodsLable(String lable) { sobotGoodsLable = lable; }
    public void setAutoSend(boolean autoSend) { this.autoSend = autoSend; }
}
