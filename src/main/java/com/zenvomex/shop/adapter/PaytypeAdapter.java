/*
 * Binds each pay method's name into a tag styled by its selected flag, using the same colours and
 * drawables as the brand tags.
 */
package com.zenvomex.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.greenleaf.entity.home.order.PayorderEntity;
import com.zenvomex.shop.R;
import com.zenvomex.shop.utils.GlobalUtil;

import java.util.List;

/**
 * One pay method, outlined in the theme colour when selected.
 */
public class PaytypeAdapter extends BaseQuickAdapter<PayorderEntity.DataBean.PayinfoBean, BaseViewHolder> {

    public PaytypeAdapter(int layoutResId, List<PayorderEntity.DataBean.PayinfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * Both branches set the colour and background on every bind, so a recycled holder never keeps
     * another row's selected look. Only the bean's flag decides which look is used.
     */
    @Override
    protected void convert(BaseViewHolder holder, PayorderEntity.DataBean.PayinfoBean bean) {
        holder.setText(R.id.tv_pay_name, bean.getPay_name())
                .setTextColor(R.id.tv_pay_name, bean.isSelected() ? GlobalUtil.COLOR_ALL : 0xFF1A1A1A)
                .setBackgroundResource(R.id.tv_pay_name, bean.isSelected() ? R.drawable.bac_fd4316_radius_5r : R.drawable.bac_e6e6e6_stroke_5r);
    }
}
