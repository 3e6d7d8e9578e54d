/*
 * Checks screen behaviour on MainActivity and OrderPayActivity against ShopBackend: the toast and
 * reload as connectivity drops and returns, a font scale held at 1, the chat launch behind sign-in
 * and its payload, and a loading dialog that never stacks. Connectivity is faked through the
 * shadow ConnectivityManager and a broadcast. Backend answers are changed mid-test by editing the
 * live object that ShopBackend.seed() returns.
 */
package com.zenvomex.shop.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.OrderCardContentModel;
import com.zenvomex.shop.MainActivity;
import com.zenvomex.shop.R;
import com.zenvomex.shop.ShopTestBase;
import com.zenvomex.shop.activity.LoginActivity;
import com.zenvomex.shop.activity.order.OrderPayActivity;
import com.zenvomex.shop.host.ShopBackend;
import com.zenvomex.shop.utils.GsonUtil;
import com.greenleaf.entity.home.shop.ShopEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseActivityTest extends ShopTestBase {

    /**
     * False sets no active network, and true sets a connected Wi-Fi one. The broadcast lets
     * CONNECTIVITY_ACTION receivers see the change. idleFor then moves the main looper's clock two
     * seconds, so work posted in reply, such as a toast, runs before the caller asserts.
     */
    private static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void networkLossAndReturnToastAndReload() throws Exception {
        // The receiver is a private singleton, so it is reached by reflection. Emptying its
        // mListeners set first means the final isEmpty check reflects only this test's screen.
        java.lang.reflect.Method getInstance = Class.forName("com.blankj.utilcode.util.NetworkUtils$NetworkChangedReceiver")
                .getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Object receiver = getInstance.invoke(null);
        java.lang.reflect.Field listeners = receiver.getClass().getDeclaredField("mListeners");
        listeners.setAccessible(true);
        ((Set<?>) listeners.get(receiver)).clear();
        network(false);
        signIn();
        ActivityController<OrderPayActivity> controller = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent().putExtra("master_order_sn", "M1001")).setup();
        assertEquals("网络似乎断开了～", toast());

        network(true);
        assertEquals("网络已连接正在加载", toast());
        settle(); // the earlier loads answer before the order expires
        // expire_in counts seconds from ShopBackend's last start, so -1 puts the deadline one
        // second before it. msLeft is then negative, and payInfo sends remain_time max(0, msLeft +
        // 999) / 1000 = 0 with the expired title. The next reconnect must reload the screen into
        // that state.
        ShopBackend.seed().getAsJsonObject("orders").getAsJsonObject("M1001").addProperty("expire_in", -1);
        network(false);
        assertEquals("网络似乎断开了～", toast());
        network(true);
        TextView title = controller.get().findViewById(R.id.tv_remain_title);
        waitFor(() -> title.getText().toString().startsWith("抱歉"));

        controller.pause().stop().destroy();
        assertTrue(((Set<?>) listeners.get(receiver)).isEmpty());
    }

    @Test
    public void fontScaleStaysOne() {
        // At density 2, a 1.5 scale would give scaledDensity 3. The asserts require the screen's
        // resources to report scale 1 and a scaledDensity of 2, equal to density.
        RuntimeEnvironment.setFontScale(1.5f);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);
        assertEquals(activity.getResources().getDisplayMetrics().density, activity.getResources().getDisplayMetrics().scaledDensity, 0f);
    }

    @Test
    public void linkUsersNeedsSignInAndSendsTheProfileAndCard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed out, a type 3 launch must open LoginActivity rather than the chat screen.
        activity.linkUsers(3, null, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        signIn();
        SPUtils.getInstance().put("userinfo", "{\"data\":{\"nickname\":\"小明\",\"user_name\":\"xm\"}}");
        ShopEntity goods = GsonUtil.stringToBean("{\"goods_name\":\"红富士\",\"store_price\":\"12.80\"}", ShopEntity.class);
        // Each launch carries an Information under SobotChatActivity.EXTRA_INFO. Type 1 with goods
        // fills only the consulting card, type 2 only the order card, and type 3 neither. The
        // partner id is the one expected after signIn(), and the nickname comes from the stored
        // userinfo.
        activity.linkUsers(1, goods, null);
        Information info = (Information) shadowOf(activity.getApplication()).getNextStartedActivity().getSerializableExtra(SobotChatActivity.EXTRA_INFO);
        assertEquals("u1001", info.getPartnerid());
        assertEquals("小明", info.getUser_nick());
        assertEquals("红富士", info.getConsultingContent().getSobotGoodsTitle());
        assertNull(info.getOrderGoodsInfo());

        activity.linkUsers(2, null, new OrderCardContentModel());
        info = (Information) shadowOf(activity.getApplication()).getNextStartedActivity().getSerializableExtra(SobotChatActivity.EXTRA_INFO);
        assertTrue(info.getOrderGoodsInfo() != null && info.getConsultingContent() == null);

        activity.linkUsers(3, null, null);
        info = (Information) shadowOf(activity.getApplication()).getNextStartedActivity().getSerializableExtra(SobotChatActivity.EXTRA_INFO);
        assertTrue(info.getOrderGoodsInfo() == null && info.getConsultingContent() == null);
    }

    @Test
    public void atMostOneLoadingDialogShows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(); // the category screen's own loading dialog closes with its reply
        // The loop counts every dialog recorded as shown that is still up, so two show calls in a
        // row must leave exactly one.
        activity.showLoadingSmallToast();
        activity.showLoadingSmallToast();
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) showing++;
        assertEquals(1, showing);
        activity.hideLoadingSmallToast();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
