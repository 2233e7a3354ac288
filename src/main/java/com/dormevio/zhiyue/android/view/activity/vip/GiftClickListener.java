/*
 * Handles a tap on one recommended gift in the sign-in screen's gift list. Which screen opens
 * depends on the gift's detail prefix. A prefix of exactly "ScoreDing" opens the signed-in user's
 * own posts. Any other prefix opens a web page whose URL is built from the gift and the current
 * auth token.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ScoreMallRecommendGift;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GiftClickListener implements View.OnClickListener {

    /**
     * The gift is fixed per listener, so the adapter creates one listener for each gift item.
     */
    final ScoreMallRecommendGift gift;
    final VipSignInActivity.GiftAdapter owner;

    GiftClickListener(VipSignInActivity.GiftAdapter owner, ScoreMallRecommendGift gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The match is exact and uses StringUtils.equals. Any other value, including a null
        // prefix, falls through to the URL branch.
        if (StringUtils.equals(gift.getJifen_detail_prefix(), "ScoreDing")) {
            // show the user's own posts
            OtherProfilePostsActivity.start(owner.activity.getActivity(), owner.activity.zhiyueModel.getUserId());
        } else {
            // The URL combines the detail prefix, the product id and the auth token from the
            // application model, so the token is read each time the gift is tapped.
            owner.activity.openUrl(ImageUrlBuilder.giftDetailUrl(gift.getJifen_detail_prefix(), gift.getProduct_id(), ((ZhiyueApplication) owner.activity.getApplication()).getModel().getAuthHandler().getToken()));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
