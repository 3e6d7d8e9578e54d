/*
 * Fills OrderPayActivity's view fields by id and routes clicks on the back arrow and pay button to
 * setClickView. ButterKnife.bind in the activity's onCreate builds this binding. unbind nulls the
 * fields and removes both click listeners.
 */
package com.zenvomex.shop.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.shop.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  private View viewImgLeft;

  private View viewTvPay;

  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'setClickView'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickView(p0);
      }
    });
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.recyclerPayType = Utils.findRequiredViewAsType(source, R.id.recycler_pay_type, "field 'recyclerPayType'", RecyclerView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvRemainTitle = Utils.findRequiredViewAsType(source, R.id.tv_remain_title, "field 'tvRemainTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'setClickView'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvDateTime = null;
    target.recyclerPayType = null;
    target.tvOrderSn = null;
    target.tvOrderAmount = null;
    target.tvRemainTitle = null;
    target.tvTips = null;
    target.tvPay = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
  }
}
