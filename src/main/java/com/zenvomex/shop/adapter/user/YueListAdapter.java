/*
 * Fills one row of the balance-history list with its title, amount, time and resulting balance,
 * and supports paged loading through LoadMoreModule. The amount's text colour comes from the
 * server data itself.
 */
package com.zenvomex.shop.adapter.user;

import android.graphics.Color;

import com.zenvomex.shop.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.greenleaf.entity.home.user.MyYueEntity;

import java.util.List;

public class YueListAdapter extends BaseQuickAdapter<MyYueEntity.DataBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public YueListAdapter(int layoutResId, List<MyYueEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyYueEntity.DataBean.ListBean bean) {
        holder.setText(R.id.tv_detail, bean.getTitle())
                .setText(R.id.tv_money, bean.getMoney())
                .setText(R.id.tv_time, bean.getAdd_time())
                .setText(R.id.tv_now_yue, bean.getLast_money());

        // money_color must be a string Color.parseColor accepts, such as "#FF0000" or "#80FF0000".
        // Anything else, including null, throws during binding.
        holder.setTextColor(R.id.tv_money, Color.parseColor(bean.getMoney_color()));

    }

}
