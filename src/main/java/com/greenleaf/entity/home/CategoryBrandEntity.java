/*
 * Holds a reply's list of brands, each with an id, a name and a selected flag. setSelected is the
 * only setter, so the flag is the one value code can change once the object is built.
 */
package com.greenleaf.entity.home;

import com.greenleaf.entity.home.base.BaseCallbackBean;

import java.util.List;

public class CategoryBrandEntity extends BaseCallbackBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String brand_id;
        private String brand_name;
        private boolean selected;

        public String getBrand_id() { return brand_id; }
        public String getBrand_name() { return brand_name; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }
}
