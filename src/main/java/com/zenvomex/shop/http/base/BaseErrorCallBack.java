package com.zenvomex.shop.http.base;

import com.greenleaf.entity.home.base.BaseCallbackBean;

/**
 * The same routing as BaseMyCallBack, used for replies whose data is parsed by the caller.
 */
public abstract class BaseErrorCallBack<T extends BaseCallbackBean> extends BaseMyCallBack<T> {
}
