/*
 * Fills one tile of the recharge-option grid: the amount, the bonus amount, and a selected or
 * unselected look. The adapter only reads the bean's isSeleted flag. To change the selection, the
 * caller must update the beans and refresh the adapter.
 */
package com.zenvomex.shop.adapter.user;

import android.graphics.Color;

import com.zenvomex.shop.R;
import com.zenvomex.shop.utils.AllUtils;
import com.zenvomex.shop.utils.GlobalUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.greenleaf.entity.home.user.UserChongZEntity;

import java.util.List;

public class UserCzHdAdapter extends BaseQuickAdapter<UserChongZEntity.DataBean.GiveModelsBean, BaseViewHolder> {

    public UserCzHdAdapter(int layoutResId, List<UserChongZEntity.DataBean.GiveModelsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserChongZEntity.DataBean.GiveModelsBean bean) {
        
        // The money value is turned into a String and passed with the textSizeSmall pixel size to
        // AllUtils.setLastCharScale.
        holder.setText(R.id.tv_money, AllUtils.setLastCharScale(String.valueOf(bean.getMoney()),getContext().getResources().getDimension(R.dimen.textSizeSmall)));
        // Reads as "赠送" plus the bonus amount plus "元", e.g. a give_money of 10 shows "赠送10元".
        holder.setText(R.id.tv_zeng_money,"赠送" +bean.getGive_money() +"元");

        // Both branches set the background and both text colours, so a recycled tile never keeps
        // the other state's look.
        if (bean.isSeleted()) {
            holder.setBackgroundResource(R.id.linear_all, R.drawable.bac_fd4316_radius_5r);
            holder.setTextColor(R.id.tv_money, GlobalUtil.COLOR_ALL);
            holder.setTextColor(R.id.tv_zeng_money, GlobalUtil.COLOR_ALL);
        }else {
            holder.setBackgroundResource(R.id.linear_all, R.drawable.bac_e6e6e6_stroke_5r);
            holder.setTextColor(R.id.tv_money, Color.parseColor("#1A1A1A"));
            holder.setTextColor(R.id.tv_zeng_money, Color.parseColor("#666666"));
        }
    }
}
