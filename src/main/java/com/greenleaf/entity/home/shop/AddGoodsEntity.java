/*
 * Holds a reply whose data is a goods_total int and a platform_type string, both read through
 * getters only.
 */
package com.greenleaf.entity.home.shop;

import com.greenleaf.entity.home.base.BaseCallbackBean;

public class AddGoodsEntity extends BaseCallbackBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int goods_total;
        private String platform_type;

        public int getGoods_total() { return goods_total; }
        public String getPlatform_type() { return platform_type; }
    }
}
