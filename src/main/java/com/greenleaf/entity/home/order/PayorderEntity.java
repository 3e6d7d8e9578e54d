/*
 * Describes an order awaiting payment as one DataBean of four parts: the order's summary, the list
 * of pay methods, a version code and a discount block. Amounts, remaining time and the discount
 * price all stay strings, so any arithmetic or countdown needs the caller to parse them first.
 * Only PayinfoBean has a setter, for its selected flag, so a screen can mark one method while
 * every other value stays as received.
 */
package com.greenleaf.entity.home.order;

import com.greenleaf.entity.home.base.BaseCallbackBean;

import java.util.List;

/**
 * An order waiting for payment: its info, the pay methods, the pay version and any discount.
 */
public class PayorderEntity extends BaseCallbackBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private OrderInfoBean orderInfo;
        private List<PayinfoBean> payinfo;
        private PayVersionBean payVersion;
        private DiscountInfoBean discount_info;

        public OrderInfoBean getOrderInfo() { return orderInfo; }
        public List<PayinfoBean> getPayinfo() { return payinfo; }
        public PayVersionBean getPayVersion() { return payVersion; }
        public DiscountInfoBean getDiscount_info() { return discount_info; }

        public static class OrderInfoBean {
            private String master_order_sn;
            private String order_amount;
            private String remain_time;
            private String remain_title;
            private String tip;

            public String getMaster_order_sn() { return master_order_sn; }
            public String getOrder_amount() { return order_amount; }
            public String getRemain_time() { return remain_time; }
            public String getRemain_title() { return remain_title; }
            public String getTip() { return tip; }
        }

        /**
         * One pay method: its code and name, an is_recharge int, a difference string and a
         * selected flag that code can set. PaytypeAdapter outlines the row whose flag is true.
         */
        public static class PayinfoBean {
            private String pay_code;
            private String pay_name;
            private int is_recharge;
            private String difference;
            private boolean selected;

            public String getPay_code() { return pay_code; }
            public String getPay_name() { return pay_name; }
            public int getIs_recharge() { return is_recharge; }
            public String getDifference() { return difference; }
            public boolean isSelected() { return selected; }
            public void setSelected(boolean selected) { this.selected = selected; }
        }

        /**
         * Wraps a single int code in its own object rather than a plain field.
         */
        public static class PayVersionBean {
            private int code;

            public int getCode() { return code; }
        }

        public static class DiscountInfoBean {
            private int type;
            private String price;
            private String title;
            private String content;

            public int getType() { return type; }
            public String getPrice() { return price; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
        }
    }
}
