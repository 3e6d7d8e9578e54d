/*
 * Declares the shop's Retrofit endpoints. Each one is a POST whose path is resolved against the
 * base_url resource set in ApiFactory. Its parameter map is written by the Gson converter as a
 * JSON object body. Callers get a Call back and enqueue it, as NeedHttpUtil does with addCart.
 */
package com.zenvomex.shop.http.factory;

import com.greenleaf.entity.home.CategoryBrandEntity;
import com.greenleaf.entity.home.CategoryListEntity;
import com.greenleaf.entity.home.PayInfoEntity;
import com.greenleaf.entity.home.base.BaseCallbackBean;
import com.greenleaf.entity.home.base.BaseErrorCallbackBean;
import com.greenleaf.entity.home.order.PayorderEntity;
import com.greenleaf.entity.home.shop.AddGoodsEntity;
import com.greenleaf.entity.home.shop.ShopListEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The shop's API. Each call posts its parameters as a JSON object.
 */
public interface ApiService {
    @POST("category/list")
    Call<CategoryListEntity> getCategorylist(@Body Map<String, String> map);

    @POST("brand/list")
    Call<CategoryBrandEntity> getBrandlist(@Body Map<String, String> map);

    @POST("goods/list")
    Call<ShopListEntity> getCategoryGoodslist(@Body Map<String, String> map);

    @POST("goods/skuInfo")
    Call<BaseErrorCallbackBean> getSkuInfo(@Body Map<String, String> map);

    @POST("cart/addGoods")
    Call<AddGoodsEntity> addGoods(@Body Map<String, String> map);

    /**
     * The only endpoint that takes Map<String, Object>, so values such as the quantity total can
     * go out as JSON numbers instead of strings.
     */
    @POST("cart/add")
    Call<BaseCallbackBean> addCart(@Body Map<String, Object> map);

    @POST("user/addCollection")
    Call<BaseCallbackBean> addUserCollection(@Body Map<String, String> map);

    @POST("order/payInfo")
    Call<PayorderEntity> payOrderInfo(@Body Map<String, String> map);

    @POST("order/payBuy")
    Call<PayInfoEntity> payOrderBuy(@Body Map<String, String> map);

    @POST("order/payBuyNew")
    Call<PayInfoEntity> payOrderBuyNew(@Body Map<String, String> map);
}
