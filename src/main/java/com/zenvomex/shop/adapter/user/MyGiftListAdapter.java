/*
 * Fills one row of the won-gifts list from a RaffleGoodsData. It loads a rounded product image,
 * sets the description, draw time, validity range, remark and status text, and then colours the
 * row by status. Every bind resets the colours before applying the status rules, so recycled rows
 * keep nothing of their last status.
 */
package com.zenvomex.shop.adapter.user;

import android.widget.ImageView;

import com.zenvomex.shop.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.greenleaf.entity.home.user.RaffleGoodsEntity;

import java.util.List;

public class MyGiftListAdapter extends BaseQuickAdapter<RaffleGoodsEntity.RaffleGoodsData, BaseViewHolder> {

    public MyGiftListAdapter(int layoutResId, List<RaffleGoodsEntity.RaffleGoodsData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RaffleGoodsEntity.RaffleGoodsData data) {
        // If the image fails to load, the default product icon is shown instead. The dp_5 corner
        // radius is cast to int, which drops any fraction of a pixel.
        Glide.with(getContext())
                .load(data.getOriginal_img())
                .error(R.mipmap.icon_default_product)
                .transform(new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dp_5)))
                .into((ImageView) holder.getView(R.id.productIv));

        // The draw time is prefixed with "抽中时间：" and the validity line joins start and end time
        // with " ～ ". Null values appear as the text "null".
        holder.setText(R.id.nameTv, data.getRaffle_desc())
                .setText(R.id.prevailingTv, "抽中时间：" + data.getCreated_at())
                .setText(R.id.timeTv, "有效期：" + data.getStart_time() + " ～ " + data.getEnd_time())
                .setText(R.id.remarkTv, data.getMiaoshu())
                .setText(R.id.statusTv, data.getStatus_msg());


        // Status "4" greys all four text fields and uses a grey badge. Status "2" uses a pink
        // badge. Each row first gets dark text and no badge, so a recycled row keeps nothing of its
        // last status. A null status throws here.
        holder.setTextColorRes(R.id.nameTv,R.color.common_black).setTextColorRes(R.id.prevailingTv,R.color.common_black)
                .setTextColorRes(R.id.timeTv,R.color.common_black).setTextColorRes(R.id.remarkTv,R.color.common_black)
                .setBackgroundResource(R.id.statusTv, 0);
        // The check for "4" comes first, so a row is greyed only for exactly "4". Any status other
        // than "2" or "4" keeps the reset look.
        if (data.getStatus().equals("4")) {
            holder.setTextColorRes(R.id.nameTv,R.color.color_CCCCCC).setTextColorRes(R.id.prevailingTv,R.color.color_CCCCCC)
            .setTextColorRes(R.id.timeTv,R.color.color_CCCCCC).setTextColorRes(R.id.remarkTv,R.color.color_CCCCCC);
            holder.setBackgroundResource(R.id.statusTv, R.drawable.bac_gray_solid_12r);
        }else if (data.getStatus().equals("2")) {
            holder.setBackgroundResource(R.id.statusTv, R.drawable.bac_pink_solid_12r);
        }

    }
}
