/*
 * Shows the payment page for one master order and starts payment for it. initData runs on every
 * resume and fetches the order and its pay methods. refreshView fills the labels, preselects the
 * first method and starts the expiry countdown. The pay button calls pay() or newPay(), chosen by
 * the selected pay_code and the server's payVersion code. Both calls send the order and method,
 * then branch on the returned payType: done at once, WeChat, or Alipay. Success ends in afterPay.
 * While the pay button is enabled, leaving by the back arrow or key first shows a retention
 * dialog.
 */
package com.zenvomex.shop.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zenvomex.shop.R;
import com.zenvomex.shop.activity.user.UserYueActivity;
import com.zenvomex.shop.adapter.PaytypeAdapter;
import com.zenvomex.shop.base.BaseActivity;
import com.zenvomex.shop.dialog.DialogCommon;
import com.zenvomex.shop.http.base.BaseMyCallBack;
import com.zenvomex.shop.http.factory.ApiFactory;
import com.zenvomex.shop.utils.AllUtils;
import com.zenvomex.shop.utils.GlobalUtil;
import com.zenvomex.shop.utils.GsonUtil;
import com.zenvomex.shop.utils.MyStatusBarUtil;
import com.zenvomex.shop.wxapi.WXEntryActivity;
import com.zenvomex.shop.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.greenleaf.entity.home.PayInfoEntity;
import com.greenleaf.entity.home.PayResult;
import com.greenleaf.entity.home.order.PayInfoOldBean;
import com.greenleaf.entity.home.order.PayorderEntity;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OrderPayActivity extends BaseActivity {
    /**
     * Message.what that the Alipay worker thread in pay() uses to hand its result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_date_time)
    TextView tvDateTime;
    @BindView(R.id.recycler_pay_type)
    RecyclerView recyclerPayType;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_remain_title)
    TextView tvRemainTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    private PaytypeAdapter paytypeAdapter;
    /**
     * Backs the adapter. refreshView replaces this reference with the server's list, and the item
     * click listener reads the field when tapped, so it indexes the list currently shown.
     */
    private List<PayorderEntity.DataBean.PayinfoBean> payinfoBeanList = new ArrayList<>();
    private String master_order_sn;
    /**
     * Selected entry, read for is_recharge and difference when pay_code is lpPay.
     */
    private PayorderEntity.DataBean.PayinfoBean payinfoBean;
    /**
     * Null until a load or a tap selects a method; setClickView ignores pay taps while it is null.
     */
    private String pay_code;
    private DialogCommon dialogCommon;
    private DialogCommon dialogBackCommon;
    /**
     * When true, leaving without paying also opens the order list. It defaults to false when the
     * extra is absent.
     */
    private boolean need_to;
    /**
     * Null until the first successful load; openDialog falls back to a plain back press while it
     * is null.
     */
    private PayorderEntity.DataBean dataBean;
    private CountDownTimer countDownTimer;
    /**
     * payVersion code from the server. 1 selects newPay and the CPCN WeChat path; any other value
     * selects pay() and a direct WeChat request, so the default 0 keeps the older path before a
     * load.
     */
    private int code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            need_to = getIntent().getBooleanExtra("need_to", false);
            master_order_sn = getIntent().getStringExtra("master_order_sn");
        }
        initView();
        initEvent();
        // Swipe-back is off, so leaving goes through the back arrow and key handling that can show
        // the retention dialog.
        setSwipeBackEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the order after the user returns from recharge or a
        // payment app. Each load restarts the countdown from the server's remaining time.
        initData();
    }

    @Override
    public void initView() {
        MyStatusBarUtil.setStatusBarColor(this, Color.WHITE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerPayType.setLayoutManager(linearLayoutManager);
        paytypeAdapter = new PaytypeAdapter(R.layout.item_pay_type, payinfoBeanList);
        recyclerPayType.setAdapter(paytypeAdapter);
    }

    @Override
    public void initEvent() {
        paytypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single selection: every flag is cleared, then only the tapped entry is marked.
            for (int i = 0; i < payinfoBeanList.size(); i++) {
                payinfoBeanList.get(i).setSelected(false);
            }
            Map<String, String> map = new HashMap<>();
            map.put("PayViewPayTypeClicked", payinfoBeanList.get(position).getPay_name());
            map.put("uid", SPUtils.getInstance().getString("userid"));
            MobclickAgent.onEvent(ReflectionUtils.getActivity(), "PayViewPayTypeClicked", map);
            payinfoBeanList.get(position).setSelected(true);
            pay_code = payinfoBeanList.get(position).getPay_code();
            payinfoBean = payinfoBeanList.get(position);
            // A full refresh redraws both the previously selected row and the new one.
            paytypeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initData() {
        Map<String, String> pmap = new HashMap<>();
        pmap.put("master_order_sn", master_order_sn);
        Call<PayorderEntity> call = ApiFactory.getCartApi().payOrderInfo(pmap);
        call.enqueue(new BaseMyCallBack<PayorderEntity>() {
            @Override
            public void onSuccess(Response<PayorderEntity> response) {
                // An empty body or data is ignored, leaving the page unchanged.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                dataBean = response.body().getData();
                code = dataBean.getPayVersion().getCode();
                refreshView();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
                // The message stays visible for 1.5 s before the page closes, since nothing can be
                // paid without order data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }

            @Override
            public void toLogin(String msg) {
                AllUtils.toLogin(OrderPayActivity.this, msg);
            }
        });
    }

    private void refreshView() {
        tvOrderSn.setText("订单号:" + dataBean.getOrderInfo().getMaster_order_sn());
        tvOrderAmount.setText("¥ " + dataBean.getOrderInfo().getOrder_amount());
        tvRemainTitle.setText(dataBean.getOrderInfo().getRemain_title());
        tvTips.setText(dataBean.getOrderInfo().getTip());
        setTv_pay_order_time(String.valueOf(dataBean.getOrderInfo().getRemain_time()));
        payinfoBeanList = dataBean.getPayinfo();
        // The first method is preselected so paying works without a tap. An empty list keeps
        // whatever pay_code was already set.
        if (payinfoBeanList.size() > 0) {
            payinfoBeanList.get(0).setSelected(true);
            pay_code = payinfoBeanList.get(0).getPay_code();
            payinfoBean = payinfoBeanList.get(0);
        }
        paytypeAdapter.setNewInstance(payinfoBeanList);
    }

    /**
     * Takes the remaining seconds as a string. Empty input returns at once, and unparseable input
     * is caught below, so the previous countdown keeps running.
     */
    void setTv_pay_order_time(String remain_time) {
        if (TextUtils.isEmpty(remain_time)) {
            return;
        }
        try {
            int time = Integer.parseInt(remain_time);
            // The count is in seconds, ticked once per second. For example, "900" runs 900,000 ms
            // and shows 900, 899, ... formatted. Each load replaces the previous countdown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Dividing by 1000 truncates, so 899,400 ms left shows as 899 seconds.
                    tvDateTime.setText(AllUtils.formatLongToTimeStr(millisUntilFinished / 1000, 3));
                }

                @Override
                public void onFinish() {
                    // On expiry the pay button is disabled and greyed. Its enabled state is what
                    // both back handlers check to skip the retention dialog.
                    tvRemainTitle.setText("抱歉，该订单已过期，无法支付。");
                    tvDateTime.setVisibility(View.GONE);
                    tvPay.setEnabled(false);
                    tvPay.setTextColor(0xff999999);
                    tvPay.setBackgroundResource(R.drawable.bac_solid_cccccc_5r);
                }
            }.start();

        } catch (Exception e) {
            return;
        }


    }

    @OnClick({R.id.img_left, R.id.tv_pay})
    void setClickView(View v) {
        if (v.getId() == R.id.tv_pay) {
            // Until the order has loaded with a pay method there is nothing to pay with.
            if (pay_code == null) {
                return;
            }
            // For lpPay, is_recharge of 1 opens a dialog offering the recharge page, with
            // getDifference passed as "money", instead of paying. Otherwise lpPay always uses
            // pay(), whatever code is.
            if(pay_code.equals("lpPay")){
                if(1==payinfoBean.getIs_recharge()){
                    dialogCommon = new DialogCommon(OrderPayActivity.this)
                            .setTitle("余额不足")
                            .setTips("请先进行充值，充值有额外优惠哦～")
                            .toContinue("去充值", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(OrderPayActivity.this, UserYueActivity.class);
                                    intent.putExtra("money",payinfoBean.getDifference());
                                    startActivity(intent);

                                }
                            }).toExit("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setContinueBac(GlobalUtil.COLOR_ALL, Color.WHITE);
                    dialogCommon.show();
                }else{
                    // The loading indicator is hidden again in every callback of pay() and
                    // newPay().
                    showLoadingSmallToast();
                    pay();
                }

            }else{
                showLoadingSmallToast();
                if (code == 1) {
                    newPay();
                } else {
                    pay();
                }
            }
        } else if (v.getId() == R.id.img_left) {
            // Enabled means the order can still be paid, so the retention dialog comes first.
            // After expiry the arrow leaves at once, via the order list if need_to is set.
            if (tvPay.isEnabled()) {
                openDialog();
            } else {
                if (need_to) {
                    startActivity(new Intent(OrderPayActivity.this, OrderListActivity.class));
                }
                onBackPressed();
            }
        }
    }

    /**
     * Builds the retention dialog from discount_info. Type 1 with a price highlights the amount
     * already saved; otherwise the server's content is used. The title comes from discount_info,
     * and a fixed title and message are used when it is absent.
     */
    private void openDialog() {
        // Before the order has loaded there is no offer to show, so leaving goes straight back.
        if (dataBean == null) {
            onBackPressed();
            return;
        }

        SpannableStringBuilder str;
        String title;
        if (dataBean.getDiscount_info() != null) {
            if (!TextUtils.isEmpty(dataBean.getDiscount_info().getPrice()) && dataBean.getDiscount_info().getType() == 1) {
                String price = dataBean.getDiscount_info().getPrice();
                str = new SpannableStringBuilder("优惠不等人\n您的订单已经优惠了" + price + "元！");
                // The text before the price is 15 characters (5, a newline, then 9), so the span
                // starts right at the price. For example, price "12.5" colours indices 15 to 19,
                // leaving the final character uncoloured.
                str.setSpan(new ForegroundColorSpan(GlobalUtil.COLOR_ALL), 15, ("优惠不等人\n您的订单已经优惠了" + price).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                str = new SpannableStringBuilder(dataBean.getDiscount_info().getContent());
            }
            title = dataBean.getDiscount_info().getTitle();
        } else {
            str = new SpannableStringBuilder("当前订单中商品已是最低价\n放弃支付就享受不到了~");
            title = "确认不继续支付了吗？";
        }


        // Both buttons log PayOrderContinue with their clickType. Continue only dismisses the
        // dialog, and leave calls onBackPressed.
        dialogBackCommon = new DialogCommon(OrderPayActivity.this)
                .setTitle(title, 18, Color.parseColor("#333333"), false)
                .setTips(str, 14, Color.parseColor("#333333"), false)
                .toContinue("继续支付", 16, GlobalUtil.COLOR_ALL, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("clickType", "继续支付");
                        map.put("orderSn", dataBean.getOrderInfo().getMaster_order_sn());
                        map.put("uid", SPUtils.getInstance().getString("userid"));
                        MobclickAgent.onEvent(ReflectionUtils.getActivity(), "PayOrderContinue", map);
                        dialogBackCommon.dismiss();
                    }
                }).toExit("放弃低价离开", 16, Color.parseColor("#666666"), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("clickType", "放弃低价离开");
                        map.put("orderSn", dataBean.getOrderInfo().getMaster_order_sn());
                        map.put("uid", SPUtils.getInstance().getString("userid"));
                        MobclickAgent.onEvent(ReflectionUtils.getActivity(), "PayOrderContinue", map);
                        onBackPressed();
                    }
                });
        dialogBackCommon.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is handled on ACTION_DOWN before super. While payable it opens the dialog
        // instead of leaving, and otherwise onKeyDown leaves, opening the order list if need_to.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tvPay.isEnabled()) {
                openDialog();
            } else {
                onKeyDown(event.getKeyCode(), event);
            }
            // super is not called for this event, so the default back dispatch does not also run.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed and the countdown cancelled before super.onDestroy so no
        // dialog window or timer outlives the activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (dialogCommon != null) {
            dialogCommon.dismiss();
            dialogCommon = null;
        }
        if (dialogBackCommon != null) {
            dialogBackCommon.dismiss();
            dialogBackCommon = null;
        }
        super.onDestroy();
    }

    /**
     * Payment for version code 1, sent to payOrderBuyNew with the same parameters as pay().
     * payType 1 is already settled, so the message is shown and afterPay runs. 2 starts WeChat,
     * and 3 hands payInfo to the CPCN Alipay SDK, whose callback reports the result. Any other
     * payType does nothing.
     */
    private void newPay() {
        Map<String, String> map = new HashMap<>();
        map.put("master_order_sn", master_order_sn);
        map.put("pay_code", pay_code);
        ApiFactory.getCartApi()
                .payOrderBuyNew(map)
                .enqueue(new BaseMyCallBack<PayInfoEntity>() {
                    @Override
                    public void onSuccess(Response<PayInfoEntity> response) {
                        hideLoadingSmallToast();
                        // Loading is hidden first, so an empty body just ends the spinner.
                        if (response.body() == null) {
                            return;
                        }
                        PayInfoEntity.DataBean dataBean = response.body().getData();
                        switch (dataBean.getPayType()) {
                            case 1:
                                ToastUtils.showShort(response.body().msg);
                                afterPay();
                                break;
                            case 2:
                                startupWxPay(dataBean.getPayInfo(), dataBean.getOrderInfo().getOrder_id());
                                break;
                            case 3:
                                CPCNPay.zhifubaoPay(OrderPayActivity.this, dataBean.getPayInfo(), new ZhifubaoCallback() {
                                    @Override
                                    public void onResult(com.cpcn.cpcn_pay_sdk.PayResult result) {
                                        // resultStatus 为 "9000" 表示支付成功
                                        String resultStatus = result.getResultStatus();
                                        if (TextUtils.equals(resultStatus, "9000")) {
                                            ToastUtils.showShort("支付成功");
                                            afterPay();

                                        } else {
                                            ToastUtils.showShort(result.getResult() + result.getMemo());
                                        }
                                    }
                                });

                                break;
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        hideLoadingSmallToast();
                        ToastUtils.showShort(s);
                    }

                    @Override
                    public void toLogin(String msg) {
                        hideLoadingSmallToast();
                    }
                });

    }

    /**
     * Back arrives here from dispatchKeyEvent when the pay button is disabled. It finishes the
     * page, opening the order list first when need_to is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (need_to) {
                startActivity(new Intent(OrderPayActivity.this, OrderListActivity.class));
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Older payment path, used when code is not 1 and always for lpPay. The payType branches match
     * newPay, except that Alipay runs through the Alipay SDK.
     */
    private void pay() {
        Map<String, String> map = new HashMap<>();
        map.put("master_order_sn", master_order_sn);
        map.put("pay_code", pay_code);
        ApiFactory.getCartApi().payOrderBuy(map).enqueue(new BaseMyCallBack<PayInfoEntity>() {
            @Override
            public void onSuccess(Response<PayInfoEntity> response) {
                hideLoadingSmallToast();
                if (response.body() == null) {
                    return;
                }
                // 按返回的支付方式处理
                final PayInfoEntity.DataBean dataBean = response.body().getData();
                switch (dataBean.getPayType()) {
                    case 1:
                        ToastUtils.showShort(response.body().msg);
                        afterPay();
                        break;
                    case 2:
                        startupWxPay(dataBean.getPayInfo(), dataBean.getOrderInfo().getOrder_id());
                        break;
                    case 3:
                        // payV2 waits for the Alipay flow to finish, so it runs on a new thread
                        // and posts the result map to mHandler as SDK_PAY_FLAG for the UI work.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderPayActivity.this);
                                Map<String, String> result = alipay.payV2(dataBean.getPayInfo(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        break;
                }
            }

            @Override
            public void onFail(String s) {
                hideLoadingSmallToast();
                ToastUtils.showShort(s);
            }

            @Override
            public void toLogin(String msg) {
                hideLoadingSmallToast();
            }
        });
    }

    /**
     * Empty payInfo stops with a toast, and without WeChat installed nothing is sent. With code 1
     * the raw payInfo goes to CPCN, and payType 1 and order_id are saved in SPUtils. Otherwise
     * payInfo is parsed as PayInfoOldBean and sent as a PayReq. Each path stores this activity in
     * its entry activity's static field first.
     */
    public void startupWxPay(String payInfo, String order_id) {
        if (TextUtils.isEmpty(payInfo)) {
            ToastUtils.showShort("支付订单数据为空");
            return;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null);
        boolean isInstalled = iwxapi.isWXAppInstalled();
        if (!isInstalled) {
            ToastUtils.showShort("请安装微信");
        } else {
            if (code == 1) {
                WXEntryActivity.activity = this;
                SPUtils.getInstance().put("payType", 1);
                SPUtils.getInstance().put("order_id", order_id);
                //new
                String appid = "YOUR_WX_APP_ID";
                CPCNPay.weixinPay(this, appid, payInfo);
            } else {
                //旧版调用
                WXPayEntryActivity.activity = this;
                PayInfoOldBean bean = GsonUtil.stringToBean(payInfo, PayInfoOldBean.class);
                iwxapi.registerApp(bean.getAppid());
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                request.nonceStr = bean.getNoncestr();
                request.timeStamp = bean.getTimestamp();
                // Fixed package value that the WeChat SDK uses for app payments.
                request.packageValue = "Sign=WXPay";
                request.sign = bean.getSign();
                iwxapi.sendReq(request);
            }
        }
    }


    @SuppressWarnings("Duplicates")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");

                        afterPay();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Finishing removes this page, so backing out of the order list does not return to it.
     */
    private void afterPay() {
        // 支付成功后跳转至订单列表
        startActivity(new Intent(OrderPayActivity.this, OrderListActivity.class));
        finish();
    }
}
