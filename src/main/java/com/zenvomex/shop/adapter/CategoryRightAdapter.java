/*
 * Adds a cart count line and the load-more module for paging to the favourites row binding.
 */
package com.zenvomex.shop.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.greenleaf.entity.home.shop.ShopEntity;
import com.zenvomex.shop.R;
import com.zenvomex.shop.adapter.user.MyCollectListAdapter;

import java.util.List;

/**
 * The category screen's paged goods rows: a favourite row plus the count already in the cart.
 */
public class CategoryRightAdapter extends MyCollectListAdapter implements LoadMoreModule {

    public CategoryRightAdapter(int layoutResId, List<ShopEntity> data) {
        super(layoutResId, data);
    }

    /**
     * super.convert runs first. Then the count label reads 已加购 plus the count, so 3 gives 已加购3,
     * and the label is hidden when the count is 0 or below.
     */
    @Override
    protected void convert(BaseViewHolder holder, ShopEntity entity) {
        super.convert(holder, entity);
        holder.setText(R.id.tv_cart_count, "已加购" + entity.getCart_count())
                .setGone(R.id.tv_cart_count, entity.getCart_count() <= 0);
    }
}
