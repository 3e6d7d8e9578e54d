/*
 * Fills one row of the notice list and, through LoadMoreModule, lets the adapter append further
 * pages. Read state drives the colours and the red dot, and the notice type picks the heading
 * shown above the time and content.
 */
package com.zenvomex.shop.adapter.user;

import com.zenvomex.shop.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.greenleaf.entity.home.user.NoticeListEntity;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeListEntity.NoticeList, BaseViewHolder> implements LoadMoreModule {
    public NoticeListAdapter(int layoutResId, List<NoticeListEntity.NoticeList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeListEntity.NoticeList bean) {

        // An is_read of "1" greys all four texts and hides the red dot. Any other value shows dark
        // text, a red "see detail" text and the dot. A null is_read throws here.
        if (bean.getIs_read().equals("1")) {        //已读消息，变灰
            holder.setTextColorRes(R.id.orderStatusTv, R.color.color_999999)
                    .setTextColorRes(R.id.timeTv,R.color.color_999999)
                    .setTextColorRes(R.id.remarkTv,R.color.color_999999)
                    .setTextColorRes(R.id.seeDetailTv,R.color.color_999999);
            holder.setGone(R.id.redCircleView, true);
        }else {
            holder.setTextColorRes(R.id.orderStatusTv, R.color.common_black)
                    .setTextColorRes(R.id.timeTv,R.color.common_black)
                    .setTextColorRes(R.id.remarkTv,R.color.common_black)
                    .setTextColorRes(R.id.seeDetailTv,R.color.color_FF172A);
            holder.setGone(R.id.redCircleView, false);
        }

        // Stays empty for any type not listed, so an unknown type shows a blank heading. A null
        // type throws when the switch runs.
        String typeName = "";
        String type = bean.getType();
        switch (type) {
            case "1":
                // Types 1 to 5 map to the headings awaiting payment, shipped, delivery started,
                // received and refund.
                typeName = "待付款";
                break;
            case "2":
                typeName = "已发货";
                break;
            case "3":
                typeName = "开始送货";
                break;
            case "4":
                typeName = "已收货";
                break;
            case "5":
                typeName = "退款";
                break;
            case "6":
                // Type "6" has no fixed heading and shows the notice's own title.
                typeName = bean.getTitle();
                break;
        }
        
        holder.setText(R.id.orderStatusTv, typeName)
                .setText(R.id.timeTv, bean.getTime_msg())
                .setText(R.id.remarkTv, bean.getContent());
    }


}
