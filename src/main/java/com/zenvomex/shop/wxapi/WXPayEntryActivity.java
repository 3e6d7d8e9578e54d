package com.zenvomex.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvomex.shop.activity.order.OrderListActivity;

/**
 * WeChat's callback screen for the old pay flow. A successful pay reply closes the pay screen
 * that stored itself in activity and opens the order list; a failure shows a toast.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    protected Activity payActivity() {
        return activity;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (payActivity() != null) {
                payActivity().finish();
            }
            startActivity(new Intent(this, OrderListActivity.class));
        } else {
            ToastUtils.showShort("支付失败");
        }
        finish();
    }
}
