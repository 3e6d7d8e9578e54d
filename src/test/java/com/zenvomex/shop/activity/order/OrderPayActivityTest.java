/*
 * Drives the order payment screen against the test backend. Each test signs in and opens the
 * screen for an order number, then taps pay methods, the pay button or back. It checks toasts,
 * dialogs, started screens and whether the screen finishes. The assertions show what each order
 * number selects: M1001 is covered by the balance and has no discount, M1002 falls short on
 * balance and carries a 20 discount, M1003 pays through CPCN and has discount content, M1004 is
 * expired and M9 does not exist.
 */
package com.zenvomex.shop.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenvomex.shop.R;
import com.zenvomex.shop.ShopTestBase;
import com.zenvomex.shop.activity.user.UserYueActivity;
import com.zenvomex.shop.wxapi.WXEntryActivity;
import com.zenvomex.shop.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayActivityTest extends ShopTestBase {
    private OrderPayActivity activity;

    /**
     * Waiting for the order number text ensures the order reply has been applied before the test
     * acts. The expired-order test passes needTo as true and expects back to open the order list.
     */
    private void open(String sn, boolean needTo) {
        signIn();
        Intent intent = new Intent().putExtra("master_order_sn", sn).putExtra("need_to", needTo);
        activity = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        waitFor(() -> activity.tvOrderSn.getText().length() > 0);
    }

    /**
     * Row positions follow the tests: 0 is balance, 1 is WeChat and 2 is Alipay. row scrolls first
     * so that the view holder exists before it is clicked.
     */
    private void pay(int method) {
        row(activity.recyclerPayType, method).performClick();
        activity.tvPay.performClick();
    }

    /**
     * Pops the next started intent, so each call consumes one; it returns null when nothing was
     * started.
     */
    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void loadingShowsTheOrderCountdownAndPayMethods() {
        open("M1001", false);
        assertEquals("订单号:M1001", activity.tvOrderSn.getText().toString());
        assertEquals("¥ 58.00", activity.tvOrderAmount.getText().toString());
        assertEquals("剩余支付时间", activity.tvRemainTitle.getText().toString());
        assertEquals("请尽快支付", activity.tvTips.getText().toString());
        // Advancing the looper two seconds lets the countdown tick. The pattern accepts any last
        // digit, so the exact number of ticks does not matter, but fewer than fifteen minutes must
        // remain in HH:mm:ss form.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.tvDateTime.getText().toString().matches("00:14:5\\d"));
        idle();
        assertEquals(3, activity.recyclerPayType.getAdapter().getItemCount());
        // The first method starts out selected, drawn in the theme colour that
        // GlobalUtil.COLOR_ALL also holds.
        assertEquals(0xFFFD4316, ((TextView) row(activity.recyclerPayType, 0)).getCurrentTextColor());
    }

    @Test
    public void theStatusBarIsColouredWithoutCoveringTheTitleBar() {
        open("M1001", false);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        // No view tagged TAG_STATUS_BAR may be added to the decor view, so the colour comes from
        // the window and the title bar stays uncovered.
        assertNull(activity.getWindow().getDecorView().findViewWithTag("TAG_STATUS_BAR"));
    }

    @Test
    public void anUnknownOrderShowsTheMessageAndCloses() {
        signIn();
        activity = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("master_order_sn", "M9")).setup().get();
        waitForToast("订单不存在");
        // The message appears at once, but the screen finishes only after 1.5 seconds of looper
        // time.
        assertFalse(activity.isFinishing());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payOrBackBeforeTheOrderHasLoaded() {
        signIn();
        // Only create() runs and no reply is awaited, so the order is not yet loaded. Pay must
        // then show no dialog, and back must finish directly without the retention dialog.
        activity = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("master_order_sn", "M1001")).create().get();
        activity.tvPay.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        activity.imgLeft.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAPayMethodSelectsItAlone() {
        open("M1001", false);
        row(activity.recyclerPayType, 2).performClick();
        idle();
        assertEquals(0xFFFD4316, ((TextView) row(activity.recyclerPayType, 2)).getCurrentTextColor());
        // 0xFF1A1A1A is the unselected text colour, so exactly one row stays highlighted.
        assertEquals(0xFF1A1A1A, ((TextView) row(activity.recyclerPayType, 0)).getCurrentTextColor());
    }

    @Test
    public void balanceThatCoversTheOrderPaysIt() {
        open("M1001", false);
        pay(0);
        waitForToast("支付成功");
        assertEquals(OrderListActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void balanceThatFallsShortOffersRecharge() {
        open("M1002", false);
        pay(0);
        assertEquals("余额不足", dialogText(R.id.tv_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        // Continue opens the recharge screen with the order amount, 58.00, as the money extra.
        assertEquals(UserYueActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("58.00", recharge.getStringExtra("money"));

        pay(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second round takes the exit path: the dialog closes and nothing is started.
        dialog.findViewById(R.id.tv_exit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(started());
    }

    @Test
    public void weChatNeedsWeChatAndPayInfo() {
        open("M1001", false);
        pay(1);
        waitForToast("请安装微信");
        activity.startupWxPay("", "5001");
        assertEquals("支付订单数据为空", toast());
    }

    @Test
    public void weChatPayRepliesCloseThePayScreenOrToast() {
        open("M1001", false);
        // onResp is called directly because no WeChat intent arrives in the test. The static
        // activity field tells the entry screen which pay screen to close.
        WXPayEntryActivity.activity = activity;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp failed = new PayResp();
        failed.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(failed);
        assertEquals("支付失败", toast());
        assertFalse(activity.isFinishing());

        WXEntryActivity.activity = activity;
        WXEntryActivity newEntry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A fresh PayResp has errCode 0, which is ERR_OK. WXEntryActivity reads its own static
        // field, so that field is set separately from WXPayEntryActivity's.
        newEntry.onResp(new PayResp());
        assertTrue(activity.isFinishing() && newEntry.isFinishing());
        assertEquals(OrderListActivity.class.getName(), shadowOf(newEntry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayOldFlowReportsThroughTheHandler() {
        open("M1001", false);
        // In this environment the old Alipay flow reports a failure through the handler, so the
        // screen stays open.
        pay(2);
        waitForToast("支付失败");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alipayNewFlowGoesThroughCpcn() throws Exception {
        open("M1003", false);
        pay(2);
        waitForToast("支付未完成，用户取消");
        // The first attempt is answered as cancelled. Setting CPCNPay's static answerPaid by
        // reflection makes the next attempt answer as paid.
        Field answerPaid = CPCNPay.class.getDeclaredField("answerPaid");
        answerPaid.setAccessible(true);
        answerPaid.set(null, true);
        pay(2);
        waitForToast("支付成功");
        assertEquals(OrderListActivity.class.getName(), started());
    }

    @Test
    public void anExpiredOrderCannotBePaidAndBackLeavesAtOnce() {
        open("M1004", true);
        waitFor(() -> !activity.tvPay.isEnabled());
        assertEquals("抱歉，该订单已过期，无法支付。", activity.tvRemainTitle.getText().toString());
        // Once the order has expired, back skips the retention dialog and goes straight to the
        // order list.
        activity.imgLeft.performClick();
        assertEquals(OrderListActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWhilePayableAsksFirst() {
        open("M1002", false);
        // The hardware back key must raise the same retention dialog as the title-bar back button.
        // The dialog's second line colours only the discount amount, 20.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("优惠不等人", dialogText(R.id.tv_title));
        Spanned tips = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText();
        assertEquals("优惠不等人\n您的订单已经优惠了20元！", tips.toString());
        ForegroundColorSpan span = tips.getSpans(0, tips.length(), ForegroundColorSpan.class)[0];
        assertEquals("20", tips.subSequence(tips.getSpanStart(span), tips.getSpanEnd(span)).toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        assertFalse(activity.isFinishing());

        activity.imgLeft.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRetentionDialogShowsTheDiscountContentOrTheFixedWording() {
        open("M1003", false);
        activity.imgLeft.performClick();
        assertEquals("订单已享满减，离开后优惠将失效", dialogText(R.id.tv_tips));

        // Opening a second time replaces the activity field. Without a discount, M1001 gets the
        // fixed title and wording instead of discount content.
        open("M1001", false);
        activity.imgLeft.performClick();
        assertEquals("确认不继续支付了吗？", dialogText(R.id.tv_title));
        assertEquals("当前订单中商品已是最低价\n放弃支付就享受不到了~", dialogText(R.id.tv_tips));
    }
}
