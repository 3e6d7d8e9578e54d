/*
 * Binds each brand's name into a tag whose text colour and background follow the bean's selected
 * flag.
 */
package com.zenvomex.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.greenleaf.entity.home.CategoryBrandEntity;
import com.zenvomex.shop.R;
import com.zenvomex.shop.utils.GlobalUtil;

import java.util.List;

/**
 * One brand tag of the filter drawer, outlined in the theme colour when selected.
 */
public class CategoryBrandAdapter extends BaseQuickAdapter<CategoryBrandEntity.DataBean, BaseViewHolder> {

    public CategoryBrandAdapter(int layoutResId, List<CategoryBrandEntity.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Colour and background are set on every bind, in both branches, because a recycled holder
     * keeps the last row's look. Toggling a brand therefore needs only setSelected and a refresh
     * of that item.
     */
    @Override
    protected void convert(BaseViewHolder holder, CategoryBrandEntity.DataBean bean) {
        holder.setText(R.id.tv_brand_name, bean.getBrand_name())
                .setTextColor(R.id.tv_brand_name, bean.isSelected() ? GlobalUtil.COLOR_ALL : 0xFF1A1A1A)
                .setBackgroundResource(R.id.tv_brand_name, bean.isSelected() ? R.drawable.bac_fd4316_radius_5r : R.drawable.bac_e6e6e6_stroke_5r);
    }
}
