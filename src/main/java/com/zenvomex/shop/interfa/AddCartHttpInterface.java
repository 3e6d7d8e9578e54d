/*
 * Receives NeedHttpUtil's add-to-cart outcomes: a reply, a failure message or a sign-in demand.
 */
package com.zenvomex.shop.interfa;

import com.greenleaf.entity.home.base.BaseCallbackBean;

public interface AddCartHttpInterface {
    void refreshView(BaseCallbackBean bean);

    void failHttp(String msg);

    void needLogin(String msg);
}
