/*
 * Wraps a reply whose data holds a list of ShopEntity goods rows, read through
 * getData().getList().
 */
package com.greenleaf.entity.home.shop;

import com.greenleaf.entity.home.base.BaseCallbackBean;

import java.util.List;

public class ShopListEntity extends BaseCallbackBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ShopEntity> list;

        public List<ShopEntity> getList() { return list; }
    }
}
