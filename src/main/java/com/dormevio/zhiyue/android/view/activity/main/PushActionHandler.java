/*
 * Routes a push message to a screen by its notice type. ARTICLE, ORDER, SHOPER and
 * GROUP_PRODUCT_NOTICE open their screens directly from ids carried in the message, and
 * SYSTEM_MESSAGE opens the message center. CHATTING, CONTRIB, SYSTEM_COMMENT_REPLY, COUPON and
 * SIGN_IN_NOTICE all go through openPushTarget, which hands the message to the callback at once
 * for a signed-in user and otherwise starts a user-info load with the same callback.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.parser.JsonMapParser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.service.NoticeType;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;

/**
 * 通知消息处理
 */
public abstract class PushActionHandler {
    JsonMapParser apiModel;
    /** 上下文 */
    Activity activity;
    /** 应用 */
    ZhiyueApplication application;
    /** 消息处理回调 */
    UserInfoLoadTask.Callback actionCallback;

    public PushActionHandler(
            JsonMapParser apiModel,
            Activity activity,
            ZhiyueApplication application,
            UserInfoLoadTask.Callback callback) {
        this.apiModel = apiModel;
        this.application = application;
        this.activity = activity;
        this.actionCallback = callback;
    }
    public void handlePush(PushVO pushVO){
        // A null message, or a type that NoticeType.fromType does not map, is ignored, and so is
        // any type without a case below.
        if(pushVO!=null){
            NoticeType noticeType=NoticeType.fromType(pushVO.getType());
            if(noticeType!=null){
                switch (noticeType){
                    case ARTICLE://打开文章
                        // A non-blank tiid opens the article by tiid together with the aid;
                        // otherwise the numeric aid, as a string, is opened with the fixed
                        // arguments false and 1.
                        if(StringUtils.isNotBlank(pushVO.getTiid())){
                            new ArticleLauncher(activity).openArticleByTiid(pushVO.getTiid(), String.valueOf(pushVO.getAid()));
                        }else {
                            new ArticleLauncher(activity)
                                    .openArticle(String.valueOf(pushVO.getAid()),false,1);
                        }
                        break;
                    case CHATTING://聊天
                        handleChatting(pushVO);
                        break;
                    case SYSTEM_MESSAGE://消息中心
                        VipMessageCenterActivity.start(activity);
                        break;
                    case CONTRIB://稿费
                        handleContrib(pushVO);
                        break;
                    case SYSTEM_COMMENT_REPLY://评论
                    case COUPON://优惠券
                    case SIGN_IN_NOTICE://签到
                        handleCoupon(pushVO);
                        break;
                    case ORDER://商品
                        // ORDER and SHOPER share openOrder and differ only in the type string
                        // passed on, "1" and "0".
                        openOrder(pushVO,"1");
                        break;
                    case SHOPER:
                        openOrder(pushVO,"0");
                        break;
                    case GROUP_PRODUCT_NOTICE:
                        openProductDetail(pushVO);
                        break;
                }
            }
        }
    }

    //稿费 -- 跳转
    private void handleContrib(PushVO pushVO){
        openPushTarget(pushVO);
    }

    //优惠券 -- 跳转
    private void handleCoupon(PushVO pushVO){
        openPushTarget(pushVO);
    }

    //私信 -- 跳转
    private void handleChatting(PushVO pushVO){
        openPushTarget(pushVO);
    }

    /**
     * The message's aid serves as the order id, for example aid 42 opens order "42".
     */
    private void openOrder(PushVO id,String type){
        String oid=Long.toString(id.getAid());
        if (StringUtils.isNotBlank(oid))
            OrderPlacedDetailActivity.open(activity, oid, type);
    }

    private void openProductDetail(PushVO id){
        String oid=Long.toString(id.getAid());
        if (StringUtils.isNotBlank(oid))
            OrderProductDetailInfoActivity.open(activity, oid, false, false);
    }

    private void openPushTarget(PushVO pushVO) {
        ZhiyueModel model = application.getModel();
        User user = model.getUser();
        // A null user is treated like an anonymous one and takes the load path.
        if (user != null && !user.isAnonymous()) {
            actionCallback.onPush(pushVO);
        }else {
            // The callback is not called here; it is passed to the load along with a null argument
            // and the application's opened and unread flags.
            UserInfoLoadTask.load(model, activity, actionCallback,
                    null,
                    application.isOpened(),
                    application.isUnread());
        }
    }
}
