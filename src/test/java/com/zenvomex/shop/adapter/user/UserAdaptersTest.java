/*
 * Tests each user-area list adapter on its own. Rows are parsed from inline JSON with GsonUtil,
 * and the adapter is hosted in a RecyclerView inside a bare Activity. Each test then checks the
 * bound rows' text, colours, visibility, backgrounds and size spans. show must run before any row
 * lookup, because view, text, color and background all read from the list field it sets.
 */
package com.zenvomex.shop.adapter.user;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.greenleaf.entity.home.shop.ShopEntity;
import com.greenleaf.entity.home.user.MyYueEntity;
import com.greenleaf.entity.home.user.NoticeListEntity;
import com.greenleaf.entity.home.user.RaffleGoodsEntity;
import com.greenleaf.entity.home.user.UserChongZEntity;
import com.zenvomex.shop.R;
import com.zenvomex.shop.ShopTestBase;
import com.zenvomex.shop.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UserAdaptersTest extends ShopTestBase {
    private RecyclerView list;

    /**
     * A LinearLayoutManager is required; without one the RecyclerView lays out no rows and no view
     * holder can be found.
     */
    private void show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(adapter);
    }

    /**
     * Goes through row, which scrolls to the position and idles the looper so that the holder is
     * bound before the child lookup.
     */
    private View view(int position, int id) {
        return row(list, position).findViewById(id);
    }

    private CharSequence text(int position, int id) {
        return ((TextView) view(position, id)).getText();
    }

    private int color(int position, int id) {
        return ((TextView) view(position, id)).getCurrentTextColor();
    }

    /**
     * Compares backgrounds by the drawable resource they were inflated from, since Drawable
     * instances cannot be compared directly. It fails on a view whose background is null.
     */
    private int background(int position, int id) {
        return shadowOf(view(position, id).getBackground()).getCreatedFromResId();
    }

    /**
     * Checks only the first AbsoluteSizeSpan. The size is truncated to int the same way
     * AllUtils.scale does: a dimension of 14.7 px must give a span size of 14.
     */
    private static void assertSized(CharSequence text, int start, int end, float px) {
        AbsoluteSizeSpan span = ((Spanned) text).getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(start, ((Spanned) text).getSpanStart(span));
        assertEquals(end, ((Spanned) text).getSpanEnd(span));
        assertEquals((int) px, span.getSize());
    }

    @Test
    public void collectRowsShowPriceSoldOutAndLabels() {
        show(new MyCollectListAdapter(R.layout.item_right_category, GsonUtil.stringToList("[{\"goods_name\":\"红富士\",\"remark\":\"脆甜\","
                + "\"store_price\":\"12.80\",\"spu_stock\":0,\"label\":[\"新品\",\"热卖\"]},{\"store_price\":\"9.90\",\"spu_stock\":3,\"label\":[]}]", ShopEntity.class)));
        assertEquals("红富士", text(0, R.id.tv_shop_name).toString());
        assertEquals("脆甜", text(0, R.id.tv_tips).toString());
        // The price carries a single-character size span at the start, from 0 to 1, as
        // AllUtils.setFirstCharScale produces.
        assertSized(text(0, R.id.tv_product_price), 0, 1, list.getResources().getDimension(R.dimen.textSizeMoney));
        // A spu_stock of 0 shows the sold-out image, while a stock of 3 hides it in the second
        // row.
        assertEquals(View.VISIBLE, view(0, R.id.img_sale_out).getVisibility());
        // The two labels feed a nested list with two items; an empty label array hides that list
        // entirely.
        assertEquals(2, ((RecyclerView) view(0, R.id.recycler_label)).getAdapter().getItemCount());
        assertEquals(View.GONE, view(1, R.id.img_sale_out).getVisibility());
        assertEquals(View.GONE, view(1, R.id.recycler_label).getVisibility());
    }

    @Test
    public void giftRowsGreyOutUsedPrizes() {
        show(new MyGiftListAdapter(R.layout.item_my_gift, GsonUtil.stringToList("[{\"raffle_desc\":\"保温杯\",\"created_at\":\"2026-12-01\","
                + "\"start_time\":\"12-01\",\"end_time\":\"12-31\",\"status\":\"4\",\"status_msg\":\"已使用\"},{\"status\":\"2\"}]", RaffleGoodsEntity.RaffleGoodsData.class)));
        assertEquals("抽中时间：2026-12-01", text(0, R.id.prevailingTv).toString());
        assertEquals("有效期：12-01 ～ 12-31", text(0, R.id.timeTv).toString());
        // Status "4" greys the name to 0xFFCCCCCC and gives the status a grey background, while
        // status "2" gets the pink one.
        assertEquals(0xFFCCCCCC, color(0, R.id.nameTv));
        assertEquals(R.drawable.bac_gray_solid_12r, background(0, R.id.statusTv));
        assertEquals(R.drawable.bac_pink_solid_12r, background(1, R.id.statusTv));

        list.setItemAnimator(null); // the greyed row's view is bound again to another status
        ((MyGiftListAdapter) list.getAdapter()).setData(0, GsonUtil.stringToList("[{\"status\":\"3\"}]", RaffleGoodsEntity.RaffleGoodsData.class).get(0));
        // The rebound view must lose the grey colour and background set for status "4"; otherwise
        // the reused view would keep them.
        assertEquals(0xFF1A1A1A, color(0, R.id.nameTv));
        assertNull(view(0, R.id.statusTv).getBackground());
    }

    @Test
    public void noticeRowsMarkUnreadAndNameTheirType() {
        show(new NoticeListAdapter(R.layout.item_notice_list, GsonUtil.stringToList("[{\"is_read\":\"1\",\"type\":\"2\"},"
                + "{\"is_read\":\"0\",\"type\":\"6\",\"title\":\"系统通知\"},{\"is_read\":\"0\",\"type\":\"9\"}]", NoticeListEntity.NoticeList.class)));
        // Type "2" maps to a fixed status word, and a read notice uses grey text with the red dot
        // hidden.
        assertEquals("已发货", text(0, R.id.orderStatusTv).toString());
        assertEquals(0xFF999999, color(0, R.id.orderStatusTv));
        assertEquals(View.GONE, view(0, R.id.redCircleView).getVisibility());
        // Type "6" shows the notice's own title, and an unread notice gets dark text, a red detail
        // link and a visible dot.
        assertEquals("系统通知", text(1, R.id.orderStatusTv).toString());
        assertEquals(0xFF1A1A1A, color(1, R.id.orderStatusTv));
        assertEquals(0xFFFF172A, color(1, R.id.seeDetailTv));
        assertEquals(View.VISIBLE, view(1, R.id.redCircleView).getVisibility());
        // An unmapped type such as "9" leaves the status text empty rather than failing.
        assertEquals("", text(2, R.id.orderStatusTv).toString());
    }

    @Test
    public void rechargeTilesShowAmountBonusAndSelection() {
        show(new UserCzHdAdapter(R.layout.item_user_cz_hd, GsonUtil.stringToList("[{\"money\":100,\"give_money\":20,\"seleted\":true},{\"money\":50}]",
                UserChongZEntity.DataBean.GiveModelsBean.class)));
        // The amount text carries a size span over the single character at index 2, sized to
        // textSizeSmall.
        assertSized(text(0, R.id.tv_money), 2, 3, list.getResources().getDimension(R.dimen.textSizeSmall));
        assertEquals("赠送20元", text(0, R.id.tv_zeng_money).toString());
        // The selected tile (seleted true) uses the theme colour and a filled background; the
        // unselected one gets dark text and a grey stroke.
        assertEquals(0xFFFD4316, color(0, R.id.tv_money));
        assertEquals(R.drawable.bac_fd4316_radius_5r, background(0, R.id.linear_all));
        assertEquals(0xFF1A1A1A, color(1, R.id.tv_money));
        assertEquals(R.drawable.bac_e6e6e6_stroke_5r, background(1, R.id.linear_all));
    }

    @Test
    public void balanceRowsShowTheAmountInItsColour() {
        show(new YueListAdapter(R.layout.item_yue_list, GsonUtil.stringToList("[{\"title\":\"充值\",\"money\":\"+100.00\",\"money_color\":\"#FD4316\","
                + "\"add_time\":\"2026-12-01\",\"last_money\":\"200.00\"}]", MyYueEntity.DataBean.ListBean.class)));
        assertEquals("充值", text(0, R.id.tv_detail).toString());
        assertEquals("+100.00", text(0, R.id.tv_money).toString());
        assertEquals("200.00", text(0, R.id.tv_now_yue).toString());
        // The colour comes from the row's money_color string, so "#FD4316" must parse to
        // 0xFFFD4316.
        assertEquals(0xFFFD4316, color(0, R.id.tv_money));
    }
}
