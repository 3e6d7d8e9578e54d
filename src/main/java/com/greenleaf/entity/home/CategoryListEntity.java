/*
 * Holds a reply's list of categories. A DataBean nests a list of DataBeans of its own type, so one
 * class serves both levels. setSelect is the only setter, which lets code mark a category as
 * selected.
 */
package com.greenleaf.entity.home;

import com.greenleaf.entity.home.base.BaseCallbackBean;

import java.util.List;

public class CategoryListEntity extends BaseCallbackBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * A first-level category with its children, or a second-level one.
     */
    public static class DataBean {
        private String cate_id;
        private String name;
        private boolean select;
        private List<DataBean> dataBeanList;

        public String getCate_id() { return cate_id; }
        public String getName() { return name; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public List<DataBean> getDataBeanList() { return dataBeanList; }
    }
}
