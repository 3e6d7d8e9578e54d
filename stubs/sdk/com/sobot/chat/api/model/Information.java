// Stand-in for the Sobot SDK's chat settings and user profile.
package com.sobot.chat.api.model;

import java.io.Serializable;

/**
 * Only partner id, nickname and both cards read back here; Sobot's class returns every field and
 * uses app_key to reach its chat server.
 */
public class Information implements Serializable {
    private String app_key, partnerid, user_nick, user_name, user_tels, user_emails, face, qq, remark;
    private int service_mode;
    private ConsultingContent consultingContent;
    private OrderCardContentModel orderGoodsInfo;

    public String getPartnerid() { return partnerid; }
    public String getUser_nick() { return user_nick; }
    public ConsultingContent getConsultingContent() { return consultingContent; }
    public OrderCardContentModel getOrderGoodsInfo() { return orderGoodsInfo; }

    public void setApp_key(String app_key) { this.app_key = app_key; }
    public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
    public void setUser_nick(String user_nick) { this.user_nick = user_nick; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public void setUser_tels(String user_tels) { this.user_tels = user_tels; }
    public void setUser_emails(String user_emails) { this.user_emails = user_emails; }
    public void setFace(String face) { this.face = face; }
    public void setQq(String qq) { this.qq = qq; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setService_mode(int service_mode) { this.service_mode = service_mode; }
    public void setConsultingContent(ConsultingContent consultingContent) { this.consultingContent = consultingContent; }
    public void setOrderGoodsInfo(OrderCardContentModel orderGoodsInfo) { this.orderGoodsInfo = orderGoodsInfo; }
}
