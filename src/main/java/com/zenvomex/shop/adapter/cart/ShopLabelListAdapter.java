/*
 * Shows each string of its list as the text of one tv_label view, with no styling or click
 * handling of its own.
 */
package com.zenvomex.shop.adapter.cart;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvomex.shop.R;

import java.util.List;

/**
 * One label tag of a goods row.
 */
public class ShopLabelListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShopLabelListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String label) {
        holder.setText(R.id.tv_label, label);
    }
}
