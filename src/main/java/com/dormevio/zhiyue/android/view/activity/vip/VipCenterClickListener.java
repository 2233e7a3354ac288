/*
 * Handles taps on entries of the VIP center function list, each bound to one ClipMeta and its
 * column type. Every tap is first reported as a ClipClickStat event with the VIP_CENTER source.
 * The column type then picks the screen to open from the owning page, reached through
 * holder.outer. Most cases start a fixed activity, while the invite, plugin and service cases
 * depend on data from the user, the clip or the auth handler. Column types without a case do
 * nothing beyond the tracking, and each click is wrapped in an enter and exit call of the click
 * trace engine.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.auth.KeyAuthHandler;
import com.dormevio.zhiyue.android.view.activity.AppVersion2;
import com.dormevio.zhiyue.android.view.activity.fixnav.more.MoreActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.QrScanLauncher;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceMyStorageActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.MyWalletActivity;
import com.dormevio.zhiyue.android.view.task.ClipClickStat;
import com.dormevio.zhiyue.android.view.task.ServiceStatReporter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VipCenterClickListener implements View.OnClickListener {
    final VipMePage.FunctionAdapter holder;
    final ClipMeta clipMeta;
    final ClipMeta.ColumnType columnType;

    VipCenterClickListener(VipMePage.FunctionAdapter holder, ClipMeta clipMeta, ClipMeta.ColumnType columnType) {
        this.holder = holder;
        this.clipMeta = clipMeta;
        this.columnType = columnType;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tracking call runs before the switch, so it records taps even when the matching case
        // opens nothing.
        ActionTracker.track(new ClipClickStat.Event(ClipClickStat.Source.VIP_CENTER, clipMeta));
            switch (columnType) {
                case vip_center_grab:
                    MyGrabActivity.start(holder.outer.getActivity());
                    break ;
                case vip_center_invite:
                    String title = holder.outer.getActivity().getString(R.string.invite_title);
                    // The invite page opens in the in-app browser, using the invite title string
                    // and the invite URL taken from the user's admin URLs.
                    InternalBrowserLauncher.openBrowser(holder.outer.getActivity(), holder.outer.user.getAdminUrls().getInvateUrl(), title);
                    break ;
                case vip_center_order:
                    OrderPlacedListActivity.start(holder.outer.getActivity(), "1", 0);
                    break ;
                case vip_center_service:
                    // The storage screen opens only when the model and user exist, the auth
                    // handler is a KeyAuthHandler, and both its app key and salt are non-blank. A
                    // blank key or salt asks the user to log in again, and the other cases open
                    // nothing.
                    if (holder.outer.zhiyueModel != null && holder.outer.user != null) {
                        if (holder.outer.zhiyueModel.getAuthHandler() != null && holder.outer.zhiyueModel.getAuthHandler() instanceof KeyAuthHandler) {
                            KeyAuthHandler auth = (KeyAuthHandler) holder.outer.zhiyueModel.getAuthHandler();
                            if (StringUtils.isBlank(auth.getApp_key()) || StringUtils.isBlank(auth.getSalt())) {
                                ToastUtils.showToast(holder.outer.getActivity(), "身份过期，请重新登录");
                            } else {
                                ServiceMyStorageActivity.start(holder.outer.getActivity());
                            }
                        }
                    }
                    // The service report is sent on every tap of this entry, whether or not the
                    // screen opened.
                    new ServiceStatReporter(ZhiyueApplication.getInstance()).report("", "0");
                    break ;
                case vip_center_secondHand:
                    MySecondHandActivity.start(holder.outer.getActivity());
                    break ;
                case vip_center_wallet:
                    MyWalletActivity.start(holder.outer.getActivity());
                    break ;
                case vip_center_more:
                    MoreActivity.start(holder.outer.getActivity());
                    break ;
                case qr:
                    QrScanLauncher.startQrScan(holder.outer.getActivity(), "", "");
                    break ;
                case plugin:
                    // A plugin with a blank URL is ignored; otherwise its URL opens in the in-app
                    // browser, titled with the clip's name.
                    if (StringUtils.isNotBlank(clipMeta.getUrl()))
                        InternalBrowserLauncher.openBrowser(holder.outer.getActivity(), clipMeta.getUrl(), clipMeta.getName());
                    break ;
                case shareApp:
                    new AppVersion2(holder.outer.getActivity(), 11, 12, 13).share();
                    break ;
            }
        NBSEventTraceEngine.onClickEventExit();
    }
}
