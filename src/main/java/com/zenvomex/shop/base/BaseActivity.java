/*
 * Serves as the base for the app's activities. onCreate sets a white, visible navigation bar, a
 * dark status-bar theme and portrait orientation, warns when offline, and registers a network
 * listener that reruns initData on reconnect. getResources pins the font scale to 1 so text
 * ignores the system font size. The class also offers a single loading dialog, Umeng session
 * tracking in onResume and onPause, and linkUsers, which opens the Sobot support chat. The network
 * listener registered in onCreate is removed in onDestroy.
 */
package com.zenvomex.shop.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenvomex.shop.R;
import com.zenvomex.shop.ui.LoadingSmallDialog;
import com.zenvomex.shop.utils.AllUtils;
import com.zenvomex.shop.utils.GsonUtil;
import com.zenvomex.shop.utils.MyStatusBarUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenleaf.entity.home.shop.ShopEntity;
import com.greenleaf.entity.home.user.UserInfoEntity;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.OrderCardContentModel;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Subclasses supply initView, initEvent and initData. The base class itself calls only initData,
 * from the reconnect callback, so subclasses must call the others themselves.
 */
public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * Holds at most one loading dialog. showLoadingSmallToast replaces it, and
     * hideLoadingSmallToast dismisses it but keeps the reference.
     */
    private LoadingSmallDialog loadingSmallDialog;
    private NetworkUtils.OnNetworkStatusChangedListener onNetworkStatusChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setNavBarVisibility(this, true);
        // The white navigation bar is applied only on Lollipop and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            BarUtils.setNavBarColor(this, Color.WHITE);

        //黑色字体
        MyStatusBarUtil.setStatusBarDarkTheme(this, true);

        //固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This warning only covers the state at creation. Later changes are reported by the
        // listener below.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络似乎断开了～");
        }

        // onConnected calls initData again after every reconnect, so a subclass's initData must
        // cope with running more than once.
        onNetworkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                ToastUtils.showShort("网络似乎断开了～");
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                ToastUtils.showShort("网络已连接正在加载");
                initData();
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChangedListener);
    }

    /**
     * When the configuration's fontScale is not 1, it sets the scale to 1 on that configuration,
     * builds new Resources from it, and sets scaledDensity to density times 1. For example, a
     * scale of 1.3 at density 3 gives scaledDensity 3, so sp sizes render like dp.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration newConfiguration = resources.getConfiguration();
        DisplayMetrics newMetrics = resources.getDisplayMetrics();
        if (newConfiguration.fontScale != 1) {
            newConfiguration.fontScale = 1;
            resources = createConfigurationContext(newConfiguration).getResources();
            newMetrics.scaledDensity = newMetrics.density * newConfiguration.fontScale;
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called before super so a font-scale change is reset to 1 while the
        // change is handled.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Any earlier dialog is dismissed first, so repeated calls never stack dialogs. Touching
     * outside does not close the new one.
     */
    public void showLoadingSmallToast() {

        if (loadingSmallDialog != null) {
            loadingSmallDialog.dismiss();
            loadingSmallDialog = null;
        }

        loadingSmallDialog = new LoadingSmallDialog(this);
        loadingSmallDialog.setCanceledOnTouchOutside(false);
        loadingSmallDialog.show();
    }

    /**
     * Calling this twice, or with no dialog shown, is harmless. The null check covers the case
     * where none was ever created.
     */
    public void hideLoadingSmallToast() {

        if (loadingSmallDialog != null) {
            loadingSmallDialog.dismiss();
        }
    }

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();

    /**
     * An empty hook that subclasses may override. Nothing in this class calls it.
     */
    public void dealDataView() {
    }

    /**
     * If the stored login_status is false, it sends the user to login with "-1001" and stops.
     * Otherwise it builds the Sobot user info from stored prefs and opens the chat. A type of 1
     * attaches the product card and needs a non-null commodityInfoEntity. A type of 2 attaches
     * contentModel. Any other type opens the chat with no card.
     */
    public void linkUsers(int type, ShopEntity commodityInfoEntity, OrderCardContentModel contentModel) {

        if (!SPUtils.getInstance().getBoolean("login_status")) {
            AllUtils.toLogin(BaseActivity.this, "-1001");
            return;
        }

        Information info = new Information();
        info.setApp_key(getResources().getString(R.string.sobot_appkey));   //必填参数
        info.setPartnerid(SPUtils.getInstance().getString("userid"));

        // Profile fields are filled only when the stored userinfo JSON is non-empty. Otherwise
        // only the app key and partner id are sent.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("userinfo"))) {
            UserInfoEntity userInfoEntity = GsonUtil.stringToBean(SPUtils.getInstance().getString("userinfo"), UserInfoEntity.class);
            // Adding "" turns a null nickname into the text "null" rather than passing null. The
            // head picture below behaves the same way.
            info.setUser_nick(userInfoEntity.getData().getNickname() + "");
            info.setUser_name(userInfoEntity.getData().getUser_name());
            info.setUser_tels(userInfoEntity.getData().getMobile());
            info.setUser_emails("");
            info.setFace(userInfoEntity.getData().getHead_pic() + "");
            info.setQq("");
            info.setRemark("");
        }
        //设置转接模式
        info.setService_mode(2);//2为机器人优先模式，1为智能路由转接模式
        if (type == 1) {            //发送商品信息
            ConsultingContent con = new ConsultingContent();
            con.setSobotGoodsTitle(commodityInfoEntity.getGoods_name());
            con.setSobotGoodsImgUrl(commodityInfoEntity.getOriginal_img());
            con.setSobotGoodsFromUrl("www.sobot.com");
            con.setSobotGoodsDescribe(commodityInfoEntity.getRemark());
            con.setSobotGoodsLable(commodityInfoEntity.getStore_price());
            // With auto-send on, the product card goes to the agent without the user pressing
            // send.
            con.setAutoSend(true);      //默认商品直接发送给客服
            info.setConsultingContent(con);
        } else if (type == 2) {         //发送订单信息
            info.setOrderGoodsInfo(contentModel);
        }
        //设置聊天窗口的标题在顶部导航栏的样式
        ZCSobotApi.setChatTitleDisplayMode(getApplicationContext(), SobotChatTitleDisplayMode.ShowCompanyName, "", true);
        //设置通知栏图标
        ZCSobotApi.setNotificationFlag(getApplicationContext(), true, R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);
        // The chat is opened with the application context, after the title mode and notification
        // icons are set.
        ZCSobotApi.openZCChat(getApplicationContext(), info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so that Umeng measures each activity's session time.
        MobclickAgent.onResume(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the listener added in onCreate. Without it, the listener would keep the
        // finished activity alive and still call its initData.
        NetworkUtils.unregisterNetworkStatusChangedListener(onNetworkStatusChangedListener);
    }
}
