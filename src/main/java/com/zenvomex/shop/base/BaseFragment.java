/*
 * Serves as the base for the app's fragments. It handles Umeng page statistics, a loading dialog,
 * and a product-spec dialog flow. Page statistics start and end as the fragment is shown, hidden,
 * resumed and paused, with mVisible keeping each start paired with one end. getProductGuige
 * fetches SKU data, opens DialogSelectGuige, and from the dialog either favourites the product
 * through collectProduct or adds the chosen SKU to the cart. Both dialogs are dismissed in
 * onDestroy.
 */
package com.zenvomex.shop.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvomex.shop.dialog.DialogSelectGuige;
import com.zenvomex.shop.http.base.BaseErrorCallBack;
import com.zenvomex.shop.http.base.BaseMyCallBack;
import com.zenvomex.shop.http.factory.ApiFactory;
import com.zenvomex.shop.interfa.AddCartHttpInterface;
import com.zenvomex.shop.receive.ReceiveUtil;
import com.zenvomex.shop.ui.LoadingSmallDialog;
import com.zenvomex.shop.utils.AllUtils;
import com.zenvomex.shop.utils.GsonUtil;
import com.zenvomex.shop.utils.NeedHttpUtil;
import com.zenvomex.shop.utils.UmengUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenleaf.entity.home.base.BaseCallbackBean;
import com.greenleaf.entity.home.base.BaseErrorCallbackBean;
import com.greenleaf.entity.home.shop.ShopEntity;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Subclasses implement setUpView and setUpData and set mContentView themselves. Nothing in this
 * class calls them or sets that field.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set only in onCreateView, so it stays null until then.
     */
    public Context mContext;
    public View mContentView;

    private LoadingSmallDialog loadingSmallDialog;
    private Activity activity;
    /**
     * Tells whether the page currently counts as shown for statistics. It decides whether onResume
     * and onPause send start and end events.
     */
    private boolean mVisible;//是否可见
    /**
     * True until the first onResume, which must mark the page visible because onHiddenChanged is
     * not called for the first display.
     */
    private boolean mFirstInit = true;//是否第一次加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls PushAgent.onAppStart each time any subclass is created.
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//由隐藏到显示
            mVisible = true;
            UmengUtils.startStatistics(getClass());
        } else {//显示到隐藏
            mVisible = false;
            UmengUtils.endStatistics(getClass());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFirstInit) {//第一次必须将mVisible设置为true
            mVisible = true;
            mFirstInit = false;
            UmengUtils.startStatistics(getClass());
        } else if (mVisible) {//不是第一次,并且可见的
            UmengUtils.startStatistics(getClass());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVisible) {
            UmengUtils.endStatistics(getClass());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getMContext() {
        return mContext;
    }

    protected abstract void setUpView();

    protected abstract void setUpData();

    /**
     * Same single-dialog rule as in BaseActivity. The old dialog is dismissed before the new one
     * is shown.
     */
    public void showLoadingSmallToast() {

        if (loadingSmallDialog != null) {
            loadingSmallDialog.dismiss();
            loadingSmallDialog = null;
        }

        loadingSmallDialog = new LoadingSmallDialog(getContext());
        loadingSmallDialog.setCanceledOnTouchOutside(false);
        loadingSmallDialog.show();
    }

    public void hideLoadingSmallToast() {

        if (loadingSmallDialog != null) {
            loadingSmallDialog.dismiss();
        }
    }

    /**
     * Holds at most one spec dialog. Each successful spec response replaces it.
     */
    private DialogSelectGuige dialogSelectGuige;
    /**
     * Every outcome hides the loading dialog, so callers can show it before calling this. spu_id
     * is kept for the favourite action, which collects the whole product rather than the chosen
     * SKU.
     */
    public void getProductGuige(Map<String, String> map,String spu_id) {
        ApiFactory.gitHubAPI().getSkuInfo(map).enqueue(new BaseErrorCallBack<BaseErrorCallbackBean>() {
            @Override
            public void onSuccess(Response<BaseErrorCallbackBean> response) {
                hideLoadingSmallToast();
                // An empty body, or a fragment no longer in its activity, ends with no spec dialog.
                if (response.body() == null || getActivity() == null) return;
                // The response data is turned back into JSON and parsed as a list of ShopEntity
                // for the dialog.
                ArrayList<ShopEntity> list = GsonUtil.stringToList(GsonUtils.toJson(response.body().data), ShopEntity.class);

                if (dialogSelectGuige != null) {
                    dialogSelectGuige.dismiss();
                    dialogSelectGuige = null;
                }

                // getGuige ignores selection changes. getBuyNum handles the action button. A
                // doType of 1 favourites the product, 2 adds the chosen SKU and quantity to the
                // cart, and any other value does nothing.
                dialogSelectGuige = new DialogSelectGuige(getActivity(), list, new DialogSelectGuige.GetBuyNum() {
                    @Override
                    public void getGuige(ShopEntity shopEntity, int num) {

                    }

                    @Override
                    public void getBuyNum(int total, int doType, ShopEntity shopEntity) {
                        if (doType == 1) {
                            collectProduct(spu_id);
                        } else if (doType == 2) {
                            // The loading dialog shows while the cart request runs, and each of
                            // the three callbacks below hides it.
                            showLoadingSmallToast();

                            Map<String, Object> params = new HashMap<>();
                            params.put("goods_spu_id", shopEntity.getGoods_spu_id());
                            params.put("goods_sku_id", shopEntity.getGoods_sku_id());
                            params.put("total", total);
                            NeedHttpUtil.addHttpCart(params, new AddCartHttpInterface() {
                                @Override
                                public void refreshView(BaseCallbackBean bean) {
                                    hideLoadingSmallToast();
                                    ToastUtils.showShort(bean.msg);

                                    // After the add succeeds, this broadcasts that the cart list
                                    // should refresh.
                                    ReceiveUtil.sendBroadCartList(getActivity());
                                }

                                @Override
                                public void failHttp(String msg) {
                                    hideLoadingSmallToast();
                                    ToastUtils.showShort(msg);
                                }

                                @Override
                                public void needLogin(String msg) {
                                    hideLoadingSmallToast();
                                    AllUtils.toLogin(getActivity(), msg);
                                }
                            });
                        }
                    }
                });
                dialogSelectGuige.show();
            }

            @Override
            public void onFail(String msg) {
                hideLoadingSmallToast();
                ToastUtils.showShort(msg);
            }

            @Override
            public void toLogin(String msg) {
                // Opens login first, then hides the loading dialog.
                AllUtils.toLogin(getActivity(), msg);
                hideLoadingSmallToast();
            }
        });
    }

    /**
     * Posts spu_id to the favourites endpoint and shows the server's message on success. Failures
     * are silent, and a login-required reply opens login.
     */
    public void collectProduct(String goods_spu_id) {
        Map<String, String> map = new HashMap<>();
        map.put("spu_id", goods_spu_id);
        ApiFactory.gitUserAPI().addUserCollection(map).enqueue(new BaseMyCallBack<BaseCallbackBean>() {
            @Override
            public void onSuccess(Response<BaseCallbackBean> response) {
                // An empty body means the request ends with no toast.
                if (response.body() == null) return;
                ToastUtils.showShort(response.body().msg);
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void toLogin(String msg) {
                AllUtils.toLogin(getActivity(),msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading and spec dialogs so neither outlives the fragment.
        hideLoadingSmallToast();
        if (dialogSelectGuige != null) {
            dialogSelectGuige.dismiss();
            dialogSelectGuige = null;
        }
    }
}
