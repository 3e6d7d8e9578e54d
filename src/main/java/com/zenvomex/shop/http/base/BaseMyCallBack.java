package com.zenvomex.shop.http.base;

import com.greenleaf.entity.home.base.BaseCallbackBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes a reply by its code: 200 to onSuccess, -1001 to toLogin, any other code, an HTTP error
 * or a network failure to onFail. A reply without a body goes to onSuccess.
 */
public abstract class BaseMyCallBack<T extends BaseCallbackBean> implements Callback<T> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NEED_LOGIN = -1001;

    public abstract void onSuccess(Response<T> response);

    public abstract void onFail(String msg);

    public abstract void toLogin(String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            onFail("服务器异常(" + response.code() + ")");
        } else if (response.body() == null || response.body().code == CODE_SUCCESS) {
            onSuccess(response);
        } else if (response.body().code == CODE_NEED_LOGIN) {
            toLogin(response.body().msg);
        } else {
            onFail(response.body().msg);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail("网络异常，请稍后再试");
    }
}
