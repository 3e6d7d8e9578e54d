/*
 * Fills one row of the collected-products list from a ShopEntity each time BaseQuickAdapter binds
 * a row. It sets the name, remark, price and image, toggles a sold-out badge, and fills a nested
 * horizontal strip of labels. The label strip gets a fresh adapter and layout manager on every
 * bind, so a recycled row only shows the labels of the item it now holds.
 */
package com.zenvomex.shop.adapter.user;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvomex.shop.R;
import com.zenvomex.shop.adapter.cart.ShopLabelListAdapter;
import com.zenvomex.shop.utils.AllUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.greenleaf.entity.home.shop.ShopEntity;

import java.util.List;

public class MyCollectListAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {

    public MyCollectListAdapter(int layoutResId, List<ShopEntity> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopEntity entity) {

        holder.setText(R.id.tv_shop_name,entity.getGoods_name())
                .setText(R.id.tv_tips,entity.getRemark())
                .setText(R.id.tv_product_price, AllUtils.setFirstCharScale(entity.getStore_price(),getContext().getResources().getDimension(R.dimen.textSizeMoney)));

        Glide.with(getContext()).load(entity.getOriginal_img()).into((ImageView) holder.getView(R.id.img_product));

        // The sold-out image is hidden while spu_stock is above zero, so it shows at a stock of 0
        // or below.
        holder.setGone(R.id.img_sale_out, entity.getSpu_stock() > 0);

        // A null or empty label list hides the strip.
        if (entity.getLabel() != null) {
            if (entity.getLabel().size() > 0) {
                holder.setGone(R.id.recycler_label, false);

                // A new label adapter is built on each bind, so a row recycled from an item with
                // other labels is fully replaced.
                ShopLabelListAdapter shopLabelListAdapter = new ShopLabelListAdapter(R.layout.item_label_shop_list, entity.getLabel());
                RecyclerView recyclerLabel = holder.getView(R.id.recycler_label);
                recyclerLabel.setHasFixedSize(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerLabel.setLayoutManager(layoutManager);

                recyclerLabel.setAdapter(shopLabelListAdapter);
            } else {
                holder.setGone(R.id.recycler_label, true);
            }
        } else {
            holder.setGone(R.id.recycler_label, true);
        }
    }
}
