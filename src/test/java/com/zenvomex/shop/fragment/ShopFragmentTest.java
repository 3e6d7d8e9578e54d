/*
 * Drives the category shop fragment in MainActivity against ShopBackend. It covers group and child
 * taps with their goods and title, paging and its restart on sort or refresh, the sort arrows, the
 * brand filter, cart adds signed in and out, launches held to one per second, a store-change
 * reload with a stored Cate_id, and the spec picker. Each test calls start() first, which fills
 * the three fields and waits for the first page; the helpers read state back through the
 * fragment's views and adapters.
 */
package com.zenvomex.shop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonObject;
import com.greenleaf.entity.home.CategoryListEntity;
import com.greenleaf.entity.home.shop.ShopEntity;
import com.zenvomex.shop.MainActivity;
import com.zenvomex.shop.R;
import com.zenvomex.shop.ShopTestBase;
import com.zenvomex.shop.activity.LoginActivity;
import com.zenvomex.shop.activity.SearchShopActivity;
import com.zenvomex.shop.activity.product.ProductDetailActivity;
import com.zenvomex.shop.adapter.CategoryBrandAdapter;
import com.zenvomex.shop.adapter.CategoryRightAdapter;
import com.zenvomex.shop.host.ShopBackend;
import com.zenvomex.shop.receive.ReceiveUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopFragmentTest extends ShopTestBase {
    /**
     * start() reads recyclerRight right after ShopFragment.newInstance(), so it depends on getting
     * the fragment MainActivity already shows, with its views built.
     */
    private MainActivity activity;
    private ShopFragment fragment;
    private CategoryRightAdapter goods;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = ShopFragment.newInstance();
        goods = (CategoryRightAdapter) fragment.recyclerRight.getAdapter();
        waitFor(() -> names().size() == 10);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (ShopEntity entity : goods.getData()) names.add(entity.getGoods_name());
        return names;
    }

    private void click(View view) {
        idle();
        view.performClick();
    }

    /**
     * flatPosition counts visible rows, groups and children together. With nothing expanded,
     * position 2 is the third group. With group 0 expanded, positions 1 and 2 are its first two
     * children. With group 1 expanded, position 2 is group 1's first child.
     */
    private void clickCategory(int flatPosition) {
        idle();
        fragment.expandCategory.performItemClick(null, flatPosition, 0);
    }

    private boolean selected(int group) {
        return ((CategoryListEntity.DataBean) fragment.expandCategory.getExpandableListAdapter().getGroup(group)).isSelect();
    }

    private View row(int position, int id) {
        return row(fragment.recyclerRight, position).findViewById(id);
    }

    private void scrollToEnd() {
        fragment.recyclerRight.scrollToPosition(0);
        settle();
        fragment.recyclerRight.scrollToPosition(goods.getItemCount() - 1);
    }

    /**
     * The intent is removed as it is returned, and null comes back when none is queued, so each
     * call sees only launches made since the last call.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstShowSelectsTheFirstGroupAndAnEmptyGroupShowsTheEmptyView() {
        start();
        assertEquals("水果", fragment.tvNowCategory.getText().toString());
        assertTrue(selected(0));
        assertEquals("红富士", names().get(0));

        clickCategory(2);
        waitFor(() -> goods.getData().isEmpty());
        assertTrue(goods.hasEmptyView());
    }

    @Test
    public void tappingGroupsAndChildrenListsTheirGoods() {
        start();
        clickCategory(1);
        waitFor(() -> names().equals(Arrays.asList("菠菜", "生菜", "油麦菜")));
        assertTrue(fragment.expandCategory.isGroupExpanded(1));
        assertTrue(selected(1) && !selected(0));
        assertEquals("蔬菜", fragment.tvNowCategory.getText().toString());

        clickCategory(0);
        waitFor(() -> names().size() == 10);
        assertFalse(fragment.expandCategory.isGroupExpanded(1));
        clickCategory(2);
        waitFor(() -> names().equals(Arrays.asList("脐橙", "砂糖橘", "沃柑", "柚子", "柠檬", "金桔")));

        clickCategory(0);
        waitFor(() -> names().size() == 10);
        assertFalse(fragment.expandCategory.isGroupExpanded(0));
    }

    @Test
    public void scrollingLoadsTheNextPageAndSortOrRefreshStartsAgainAtPageOne() {
        start();
        scrollToEnd();
        waitFor(() -> names().size() == 12);
        assertEquals(LoadMoreStatus.End, goods.getLoadMoreModule().getLoadMoreStatus());

        click(fragment.linearPriceFilter);
        waitFor(() -> names().size() == 10 && names().get(0).equals("柠檬"));

        scrollToEnd();
        waitFor(() -> names().size() == 12);
        // 蛇果 ends this price order and heads the list once the price order is reversed.
        assertEquals("蛇果", names().get(11));
        fragment.smartRefreshShop.autoRefresh();
        waitFor(() -> names().size() == 10 && names().get(0).equals("柠檬"));
    }

    @Test
    public void priceAndSalesSortAlternateWithTheArrows() {
        start();
        click(fragment.linearPriceFilter);
        waitFor(() -> names().get(0).equals("柠檬"));
        assertEquals(R.mipmap.icon_small_up_red, shadowOf(fragment.imgUpPrice.getBackground()).getCreatedFromResId());

        click(fragment.linearPriceFilter);
        waitFor(() -> names().get(0).equals("蛇果"));
        assertEquals(R.mipmap.icon_small_down_red, shadowOf(fragment.imgDownPrice.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_small_up_black, shadowOf(fragment.imgUpPrice.getBackground()).getCreatedFromResId());

        click(fragment.tvSellnumFilter);
        waitFor(() -> names().get(0).equals("脐橙"));
        assertEquals(R.mipmap.icon_small_down_black, shadowOf(fragment.imgDownPrice.getBackground()).getCreatedFromResId());
        assertEquals(0xFFFD4316, fragment.tvSellnumFilter.getCurrentTextColor());

        click(fragment.tvSellnumFilter);
        waitFor(() -> names().get(0).equals("黄元帅"));
    }

    @Test
    public void brandDrawerFiltersTheGoodsByOneBrand() {
        start();
        clickCategory(1);
        clickCategory(2); // a child of the second group, then back to the first group
        clickCategory(0);
        settle();
        click(fragment.tvSellnumFilter);
        waitFor(() -> names().get(0).equals("脐橙"));
        click(fragment.linearFilter);
        CategoryBrandAdapter brands = (CategoryBrandAdapter) fragment.recyclerBrand.getAdapter();
        waitFor(() -> brands.getData().size() == 3);

        row(fragment.recyclerBrand, 0).performClick();
        row(fragment.recyclerBrand, 1).performClick();
        assertTrue(brands.getData().get(1).isSelected() && !brands.getData().get(0).isSelected());
        click(fragment.tvChongzhi);
        assertFalse(brands.getData().get(1).isSelected());

        row(fragment.recyclerBrand, 1).performClick();
        click(fragment.tvQueren);
        waitFor(() -> names().equals(Arrays.asList("脐橙", "砂糖橘", "沃柑", "金桔")));
    }

    @Test
    public void cartButtonAddsOneAndSetsTheRowCount() {
        signIn();
        start();
        click(row(0, R.id.img_cart_add));
        waitFor(() -> goods.getData().get(0).getCart_count() == 1);
        assertEquals("加入购物车成功", toast());
        assertEquals(ReceiveUtil.ACTION_CART_LIST, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(SPUtils.getInstance().getBoolean("firstOpenCart"));

        click(row(4, R.id.img_cart_add));
        waitFor(() -> goods.getData().get(4).getCart_count() == 1);
        assertFalse(SPUtils.getInstance().getBoolean("firstOpenCart"));

        click(row(1, R.id.img_cart_add));
        settle();
        assertEquals(0, goods.getData().get(1).getCart_count());
        assertEquals(2, shadowOf(activity.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void cartButtonWithoutSignInOpensSignIn() {
        start();
        click(row(0, R.id.img_cart_add));
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowAndSearchBarOpenTheirScreensOncePerSecond() {
        start();
        click(row(2, R.id.img_product));
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g3", detail.getStringExtra("goods_spu_id"));
        assertEquals("4", detail.getStringExtra("add_cart_source"));

        click(row(2, R.id.tv_shop_name));
        assertNull(nextStarted());

        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(fragment.linearTopView);
        Intent search = nextStarted();
        assertEquals(SearchShopActivity.class.getName(), search.getComponent().getClassName());
        assertFalse(search.getBooleanExtra("showHot", true));
    }

    @Test
    public void storeChangeReloadsTheTreeAndCateIdSelectsItsCategoryOnce() {
        SPUtils.getInstance().put("Cate_id", "2"); // stored before the tree has loaded, it waits for a later show
        start();
        JsonObject fruit = ShopBackend.seed().getAsJsonArray("categories").get(0).getAsJsonObject();
        fruit.addProperty("name", "鲜果");
        fruit.getAsJsonArray("dataBeanList").remove(1);
        activity.sendBroadcast(new Intent("StoreIdChange"));
        waitFor(() -> fragment.tvNowCategory.getText().toString().equals("鲜果"));
        settle(); // the reload's own goods request answers before the next one is sent
        assertEquals(1, fragment.expandCategory.getExpandableListAdapter().getChildrenCount(0));

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        waitFor(() -> names().equals(Arrays.asList("菠菜", "生菜", "油麦菜")));
        assertEquals("蔬菜", fragment.tvNowCategory.getText().toString());
        assertTrue(fragment.expandCategory.isGroupExpanded(1) && selected(1));
        assertEquals("", SPUtils.getInstance().getString("Cate_id"));
    }

    private Map<String, String> spu(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("goods_spu_id", id);
        return map;
    }

    @Test
    public void specPickerFavouritesOrAddsTheChosenSkuAndQuantity() {
        signIn();
        start();
        fragment.getProductGuigeThis(spu("g1"), "g1", 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_collect).performClick();
        waitFor(() -> "收藏成功".equals(toast()));

        fragment.getProductGuigeThis(spu("g1"), "g1", 0);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup skus = dialog.findViewById(R.id.rg_guige);
        assertEquals(2, skus.getChildCount());
        dialog.findViewById(R.id.tv_minus).performClick();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        skus.getChildAt(1).performClick();
        for (int i = 0; i < 4; i++) dialog.findViewById(R.id.tv_add).performClick();
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        dialog.findViewById(R.id.tv_add_cart).performClick();
        waitFor(() -> goods.getData().get(0).getCart_count() == 3);
        assertEquals("加入购物车成功", toast());
        assertEquals(ReceiveUtil.ACTION_CART_LIST, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void baseSpecPickerWithoutSignInOpensSignInAndRefusesASoldOutSku() {
        start();
        fragment.getProductGuige(spu("g2"), "g2");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog soldOut = ShadowDialog.getLatestDialog();
        soldOut.findViewById(R.id.tv_add_cart).performClick();
        assertTrue(soldOut.isShowing());

        fragment.getProductGuige(spu("g3"), "g3");
        waitFor(() -> ShadowDialog.getLatestDialog() != soldOut);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_cart).performClick();
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        fragment.getProductGuige(spu("g1"), "g1");
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        settle(); // the reply to a removed fragment opens no dialog
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
