/*
 * Signs in through a third-party vendor in two steps inside one ActionTask. First the vendor's
 * authorization code is exchanged for an access token. Then the model binds the account using that
 * token's open id and access token. The BindUser result, or null, goes to the caller's callback.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.BindUser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.WxAccessToken;

/**
 * Third-party sign-in: the vendor's code is exchanged for its token, and the account bound to that
 * vendor user is signed in.
 */
public class VendorAuthTask {
    final ZhiyueModel model;

    public VendorAuthTask(ZhiyueModel model) {
        this.model = model;
    }

    public void bind(final String vendor, final String appId, final String appSecret, final String code,
                     ActionTask.ActionCallback<BindUser> callback) {
        new ActionTask<BindUser>() {
            @Override
            protected BindUser doAction() throws Exception {
                WxAccessToken token = ZhiyueApi.getInstance().getWxAccessToken(appId, appSecret, code, vendor);
                // When the exchange gives no token, the task ends with a null result and userBind
                // is not called.
                if (token == null) {
                    return null;
                }
                // The first and last arguments are passed empty; only the open id, the vendor name
                // and the access token come from the exchange.
                return model.userBind("", token.getOpenid(), vendor, token.getAccess_token(), "");
            }
        }.setCallback(callback).execute();
    }
}
