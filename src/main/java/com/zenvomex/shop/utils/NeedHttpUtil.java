/*
 * Sends an add-to-cart request through ApiFactory and relays BaseMyCallBack's success, failure and
 * sign-in outcomes to the caller's AddCartHttpInterface.
 */
package com.zenvomex.shop.utils;

import com.greenleaf.entity.home.base.BaseCallbackBean;
import com.zenvomex.shop.http.base.BaseMyCallBack;
import com.zenvomex.shop.http.factory.ApiFactory;
import com.zenvomex.shop.interfa.AddCartHttpInterface;

import java.util.Map;

import retrofit2.Response;

public class NeedHttpUtil {

    /**
     * Adds a SKU (goods_spu_id, goods_sku_id) with a quantity (total) to the cart.
     */
    public static void addHttpCart(Map<String, Object> map, AddCartHttpInterface callback) {
        ApiFactory.getCartApi().addCart(map).enqueue(new BaseMyCallBack<BaseCallbackBean>() {
            @Override
            public void onSuccess(Response<BaseCallbackBean> response) {
                // A success with no body reaches none of the caller's three methods, so the caller
                // hears nothing back for that request.
                if (response.body() == null) return;
                callback.refreshView(response.body());
            }

            @Override
            public void onFail(String msg) {
                callback.failHttp(msg);
            }

            @Override
            public void toLogin(String msg) {
                callback.needLogin(msg);
            }
        });
    }
}
