/*
 * Looks up by id, in the source view, each view that ShopFragment needs, and assigns it straight
 * to the fragment's fields, so those fields must be visible to this package. Six of these views
 * also get a click listener that forwards to target.setOnclick. unbind reverses both steps: it
 * nulls the fragment's fields, detaches the six listeners and drops its own references, and it may
 * run only once.
 */
package com.zenvomex.shop.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvomex.shop.R;

/**
 * Binds the views and the click handler of ShopFragment, and releases them in unbind.
 */
public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null target marks the bindings as already cleared.
   */
  private ShopFragment target;

  /**
   * Each of these six fields keeps a clickable view, so unbind can remove its listener even after
   * the fragment's field has been nulled.
   */
  private View viewLinearTopView;

  private View viewTvChongzhi;

  private View viewTvQueren;

  private View viewLinearFilter;

  private View viewLinearPriceFilter;

  private View viewTvSellnumFilter;

  /**
   * Each lookup passes a description of its field, so a missing or wrongly typed view fails with a
   * message naming that field.
   */
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    target.linearTopView = Utils.findRequiredViewAsType(source, R.id.linear_top_view, "field 'linearTopView'", LinearLayout.class);
    // click reads the field that was just set, so it must follow the lookup. The other five
    // clickable views follow the same pattern.
    viewLinearTopView = click(target, target.linearTopView);
    target.smartRefreshShop = Utils.findRequiredViewAsType(source, R.id.smart_refresh_shop, "field 'smartRefreshShop'", SmartRefreshLayout.class);
    target.recyclerBrand = Utils.findRequiredViewAsType(source, R.id.recycler_brand, "field 'recyclerBrand'", RecyclerView.class);
    target.expandCategory = Utils.findRequiredViewAsType(source, R.id.expand_category, "field 'expandCategory'", ExpandableListView.class);
    target.drawerCategory = Utils.findRequiredViewAsType(source, R.id.drawer_category, "field 'drawerCategory'", DrawerLayout.class);
    target.tvChongzhi = Utils.findRequiredViewAsType(source, R.id.tv_chongzhi, "field 'tvChongzhi'", TextView.class);
    viewTvChongzhi = click(target, target.tvChongzhi);
    target.tvQueren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tvQueren'", TextView.class);
    viewTvQueren = click(target, target.tvQueren);
    target.linearFilter = Utils.findRequiredViewAsType(source, R.id.linear_filter, "field 'linearFilter'", LinearLayout.class);
    viewLinearFilter = click(target, target.linearFilter);
    target.linearPriceFilter = Utils.findRequiredViewAsType(source, R.id.linear_price_filter, "field 'linearPriceFilter'", LinearLayout.class);
    viewLinearPriceFilter = click(target, target.linearPriceFilter);
    target.tvSellnumFilter = Utils.findRequiredViewAsType(source, R.id.tv_sellnum_filter, "field 'tvSellnumFilter'", TextView.class);
    viewTvSellnumFilter = click(target, target.tvSellnumFilter);
    target.imgUpPrice = Utils.findRequiredViewAsType(source, R.id.img_up_price, "field 'imgUpPrice'", ImageView.class);
    target.imgDownPrice = Utils.findRequiredViewAsType(source, R.id.img_down_price, "field 'imgDownPrice'", ImageView.class);
    target.recyclerRight = Utils.findRequiredViewAsType(source, R.id.recycler_right, "field 'recyclerRight'", RecyclerView.class);
    target.tvNowCategory = Utils.findRequiredViewAsType(source, R.id.tv_now_category, "field 'tvNowCategory'", TextView.class);
  }

  // Every clickable view routes to setOnclick, which tells them apart by id. The debouncing
  // listener drops rapid repeat clicks.
  private static View click(final ShopFragment target, View view) {
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // Returning the view lets the constructor store it in one statement.
    return view;
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call is refused even if a later step fails.
    this.target = null;

    target.linearTopView = null;
    target.smartRefreshShop = null;
    target.recyclerBrand = null;
    target.expandCategory = null;
    target.drawerCategory = null;
    target.tvChongzhi = null;
    target.tvQueren = null;
    target.linearFilter = null;
    target.linearPriceFilter = null;
    target.tvSellnumFilter = null;
    target.imgUpPrice = null;
    target.imgDownPrice = null;
    target.recyclerRight = null;
    target.tvNowCategory = null;

    // Listeners are removed through the stored views, not through the fragment's fields, which
    // were nulled just above. A listener left attached would keep the fragment reachable from its
    // view.
    for (View view : new View[]{viewLinearTopView, viewTvChongzhi, viewTvQueren, viewLinearFilter, viewLinearPriceFilter, viewTvSellnumFilter}) {
      view.setOnClickListener(null);
    }
    // Dropping the stored views lets them be collected along with the layout.
    viewLinearTopView = null;
    viewTvChongzhi = null;
    viewTvQueren = null;
    viewLinearFilter = null;
    viewLinearPriceFilter = null;
    viewTvSellnumFilter = null;
  }
}
