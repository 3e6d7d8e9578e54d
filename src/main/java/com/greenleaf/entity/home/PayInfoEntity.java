/*
 * Carries a reply whose single DataBean holds an int pay type, the channel's pay info as one
 * string, and the order it belongs to, reached through getData().getOrderInfo().
 */
package com.greenleaf.entity.home;

import com.greenleaf.entity.home.base.BaseCallbackBean;

/**
 * Reply to a pay request: payType 1 paid, 2 WeChat, 3 Alipay, with the channel's pay info.
 */
public class PayInfoEntity extends BaseCallbackBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int payType;
        private String payInfo;
        private OrderInfoBean orderInfo;

        public int getPayType() { return payType; }
        public String getPayInfo() { return payInfo; }
        public OrderInfoBean getOrderInfo() { return orderInfo; }
    }

    /**
     * Only the order id is kept from the order info.
     */
    public static class OrderInfoBean {
        private String order_id;

        public String getOrder_id() { return order_id; }
    }
}
