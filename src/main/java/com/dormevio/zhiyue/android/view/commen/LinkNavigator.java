/*
 * Turns a LinkTarget's type string and id into an app screen launch and reports whether a launch
 * happened. navigate matches the type against LinkType values in a fixed if/else chain, and clip
 * links go through openClip, which resolves the id to a ClipMeta and dispatches on its column
 * type. When a link needs login and the user is anonymous, the link is parked in the static
 * pendingLinkTarget and the login screen is started instead. The hosting activity must forward its
 * results to onActivityResult, which replays the parked link or runs the follow-up after
 * registration and login.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverType;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.article.HotArticlesActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicMainActivity;
import com.dormevio.zhiyue.android.view.activity.chatting.ProfileBrowseRecordsListActivity;
import com.dormevio.zhiyue.android.view.activity.chatting.DiscoverLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.ScoreMallLauncher;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipChangeBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipChangePasswordActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipInfoActivityV2;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipRegisterActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipScoreMallActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.MyWalletActivity;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.dormevio.zhiyue.android.view.navigation.clip.ActivityNavigationContext;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LinkNavigator {

    /**
     * Each constant's value equals its name; navigate compares these values with
     * LinkTarget.getLinkType() by string equality, so a type string outside this set makes
     * navigate return false.
     */
    public static enum LinkType {
        article("article"), // view article
        clip("clip"), // view a clip
        subject("subject"), // go to subject
        url("url"), // open the link in a browser
        nick("nick"), // revise nick name
        passwd("passwd"), // revise password
        phone("phone"), // revise phone
        avatar("avatar"), // revise avatar
        region("region"), // revise region
        birth("birth"), // revise birth
        score("score"), // open score mall activity
        wallet("wallet"), // open my wallet activity
        invite("invite"), // open invite page
        nearby("nearby"), // open discover user activity
        inform("inform"), // 举报
        grab("grab"),
        scoreMall("scoreMall"), // open score mall
        register("register"), // register
        hot1day("hot1day"),
        hot3day("hot3day"),
        hotweek("hotweek"),
        whoviewme("whoviewme"),
        profile("profile"),
        ;

        private String value;

        LinkType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * getLinkType selects the navigate branch, getLinkId is the per-type argument (article id,
     * clip id, URL, user id and so on), getClipId is read only by the subject branch, and
     * needLoginIn decides whether anonymous users are sent to login first.
     */
    public static interface LinkTarget {

        String getClipId();

        String getLinkId();

        String getLinkType();

        boolean needLoginIn();
    }

    /**
     * Static, so it outlives the activity that started login: it is set only when navigate
     * redirects to login, cleared on every other navigate call that gets past the null and empty
     * check, and read back in onActivityResult. If no link is parked, that replay passes null and
     * navigate returns false.
     */
    static LinkTarget pendingLinkTarget;

    /**
     * Has to be called from the hosting activity's result callback. A return from the login screen
     * that navigate started (secondaryRequestCode) with result 1 replays the parked link. Request
     * code 1 with RESULT_OK, the code the register branch uses, reloads user info. Request code 2
     * with RESULT_OK runs the after-login updates. Any other pair is ignored.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode == NavigationHandlerImpl.secondaryRequestCode &&
                resultCode == 1) {
            navigate(activity, pendingLinkTarget);
        } else if (requestCode == 1 &&
                resultCode == Activity.RESULT_OK) {
            fetchUserInfo(activity);
        } else if (requestCode == 2 &&
                resultCode == Activity.RESULT_OK) {
            onLoginSuccess(ZhiyueApplication.getInstance(), activity);
        }
    }

    /**
     * Loads the user from the REMOTE cache source on a background task; the result goes to
     * UserInfoLoadCallback with this activity.
     */
    private static void fetchUserInfo(Activity activity) {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        UserInfoLoadTask task = new UserInfoLoadTask(app.getModel(),
                DataLoadPolicy.CacheSource.REMOTE, app.isOpened(), app.isUnread()).setCallback(
                new UserInfoLoadCallback(activity, app));
        Void[] vs = {};
        // An AsyncTask is started through the NBS instrumentation wrapper so its execution is
        // traced; the direct execute call runs only if the task is not an AsyncTask.
        if (!(task instanceof AsyncTask)) {
            task.execute(vs);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, vs);
        }
    }

    /**
     * Refreshes the feed, copies the model's avatar and phone into the local store, then shows a
     * toast on the given activity.
     */
    private static void onLoginSuccess(ZhiyueApplication app, Activity activity) {
        app.refreshFeed();
        String avatar = app.getModel().getUserAvatar();
        app.getLocalStore().setAvatar(avatar);
        app.getLocalStore().setPhone(app.getModel().getUser().getPhone());
        ToastUtils.show(activity, "登录成功");
    }

    /**
     * Returns true when a screen was started, and also for register even when nothing starts.
     * Returns false for a null link, an empty or unknown type, a login redirect, or a type whose
     * required id or URL is empty. portal and level are read only by the subject branch, which
     * passes them to TopicListActivity.
     */
    public static boolean navigate(Activity activity, LinkTarget link,
                                   String portal, int level) {
        if (link == null || !StringUtils.isNotEmpty(link.getLinkType())) {
            return false;
        }

        boolean ret = false;
        String linkType = link.getLinkType();

        boolean needLoginIn = link.needLoginIn();
        // Login gating comes before every type check: nothing opens now, and ret stays false even
        // though the link may open later through onActivityResult.
        if (needLoginIn && ZhiyueApplication.getInstance().getModel().isUserAnonymous()) {
            // remember the link so it can be opened once login is done
            pendingLinkTarget = link;
            VipLoginActivity.startForResult(activity,
                    NavigationHandlerImpl.secondaryRequestCode);
        } else {
            pendingLinkTarget = null;

            // Types are tested in order by string equality and the first match wins. The article,
            // subject, url, grab, scoreMall and profile branches do nothing and leave ret false
            // when the link id is empty.
            if (StringUtils.equals(LinkType.article.getValue(), linkType)) {
                String linkId = link.getLinkId();
                if (StringUtils.isNotEmpty(linkId)) {
                    new ArticleLauncher(activity).openArticle(linkId);
                    ret = true;
                }
            } else if (StringUtils.equals(LinkType.clip.getValue(), linkType)) {
                String linkId = link.getLinkId();
                if (StringUtils.isNotEmpty(linkId)) {
                    // Returns openClip's own result; an empty id instead falls through to the
                    // final return with ret still false.
                    return openClip(activity, linkId);
                }
            } else if (StringUtils.equals(LinkType.subject.getValue(), linkType)) {
                String linkId = link.getLinkId();
                if (StringUtils.isNotEmpty(linkId)) {
                    TopicListActivity.start(activity, linkId, link.getClipId(), portal, level);
                    ret = true;
                }
            } else if (StringUtils.equals(LinkType.url.getValue(), linkType)) {
                String linkId = link.getLinkId();
                if (StringUtils.isNotEmpty(linkId)) {
                    new InternalBrowserLauncher().openBrowser(activity, linkId, "");
                    ret = true;
                }
            } else if (StringUtils.equals(LinkType.nick.getValue(), linkType)) {
                VipInfoActivityV2.startWithAction(activity, linkType);
                ret = true;
            } else if (StringUtils.equals(LinkType.passwd.getValue(), linkType)) {
                activity.startActivity(new Intent(activity, VipChangePasswordActivity.class));
                ret = true;
            } else if (StringUtils.equals(LinkType.phone.getValue(), linkType)) {
                // Bound users go to the change-phone screen with their current number; unbound
                // users get the bind flow.
                if (ZhiyueApplication.getInstance().getModel().getUser().isBinded()) {
                    VipChangeBindPhoneActivity.start(activity, ZhiyueApplication.getInstance().getModel().getUser().getPhone());
                } else {
                    VipBindPhoneActivity.start(activity, null, "bind");
                }
                ret = true;
            } else if (StringUtils.equals(LinkType.avatar.getValue(), linkType)) {
                VipInfoActivityV2.startWithAction(activity, linkType);
                ret = true;
            } else if (StringUtils.equals(LinkType.region.getValue(), linkType)) {
                User user = ZhiyueApplication.getInstance().getModel().getUser();
                // Passes the user's current region id for preselection, or an empty string when
                // there is no user or no region.
                PortalRegionListActivity.start(activity, null, (user != null && user.getRegion() != null) ? user
                        .getRegion().getId() : "");
                ret = true;
            } else if (StringUtils.equals(LinkType.birth.getValue(), linkType)) {
                VipInfoActivityV2.startWithAction(activity, linkType);
                ret = true;
            } else if (StringUtils.equals(LinkType.score.getValue(), linkType)) {
                VipScoreMallActivity.start(activity);
                ret = true;
            } else if (StringUtils.equals(LinkType.wallet.getValue(), linkType)) {
                MyWalletActivity.start(activity);
                ret = true;
            } else if (StringUtils.equals(LinkType.invite.getValue(), linkType)) {
                // Opens the user's admin invite URL in the internal browser with the localized
                // invite title.
                String title = activity.getString(R.string.invite_title);
                InternalBrowserLauncher.openBrowser(activity,
                        ZhiyueApplication.getInstance().getModel().getUser().getAdminUrls()
                                .getInvateUrl(), title);
                ret = true;
            } else if (StringUtils.equals(LinkType.nearby.getValue(), linkType)) {
                DiscoverType findUserNearByType = new DiscoverType(DiscoverLauncher.TYPE_NEARBY,
                        activity.getString(R.string.find_user_near), 0, 0);
                DiscoverLauncher.start(activity, findUserNearByType);
                ret = true;
            } else if (StringUtils.equals(LinkType.inform.getValue(), linkType)) {
                User user = ZhiyueApplication.getInstance().getModel().getUser();
                // Opens only when a non-empty inform URL exists; otherwise ret stays false so the
                // caller can tell nothing happened.
                if (user != null && user.getAdminUrls() != null
                        && StringUtils.isNotEmpty(user.getAdminUrls().getInformUrl())) {
                    String title = activity.getString(R.string.complaint);
                    InternalBrowserLauncher.openBrowser(activity, user.getAdminUrls()
                            .getInformUrl(), title);
                    ret = true;
                }
            } else if (StringUtils.equals(LinkType.grab.getValue(), linkType)) {
                String linkId = link.getLinkId();
                if (StringUtils.isNotEmpty(linkId)) {
                    new ArticleLauncher(activity).openArticle(linkId);
                    ret = true;
                }
            } else if (StringUtils.equals(LinkType.scoreMall.getValue(), linkType)) {
                String linkId = link.getLinkId();
                if (StringUtils.isNotEmpty(linkId)) {
                    ScoreMallLauncher.openScoreMall(activity, "", linkId);
                    ret = true;
                }
            } else if (StringUtils.equals(LinkType.register.getValue(), linkType)) {
                // Registration starts with request code 1, which onActivityResult handles, and
                // only for anonymous users; ret is true either way.
                if (ZhiyueApplication.getInstance().getModel() != null
                        && ZhiyueApplication.getInstance().getModel().isUserAnonymous()) {
                    VipRegisterActivity.startForResult(activity, 1);
                }
                ret = true;
            } else if (StringUtils.equals(LinkType.hot1day.getValue(), linkType)) {
                // The three hot types open the same screen and differ only in the last argument
                // (0, 3 and 7); the link id is passed on even if empty.
                HotArticlesActivity.start(activity, link.getLinkId(), 0);
                ret = true;
            } else if (StringUtils.equals(LinkType.hot3day.getValue(), linkType)) {
                HotArticlesActivity.start(activity, link.getLinkId(), 3);
                ret = true;
            } else if (StringUtils.equals(LinkType.hotweek.getValue(), linkType)) {
                HotArticlesActivity.start(activity, link.getLinkId(), 7);
                ret = true;
            } else if (StringUtils.equals(LinkType.profile.getValue(), linkType)) {
                String uuid = link.getLinkId();
                if (StringUtils.isNotEmpty(uuid)) {
                    OtherUserLauncher.startOtherUserById(activity, uuid, false);
                    ret = true;
                }
            } else if (StringUtils.equals(LinkType.whoviewme.getValue(), linkType)) {
                ProfileBrowseRecordsListActivity.start(activity);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * For callers with no portal context: uses portal "other" and level 0, which matter only for
     * subject links.
     */
    public static boolean navigate(Activity activity, LinkTarget link) {
        return navigate(activity, link, "other", 0);
    }

    /**
     * Returns false when the id is not in the app's clip list or the clip has no column type. For
     * every column type, including the default arm, it opens something and returns true.
     */
    private static boolean openClip(final Activity activity, String linkId) {
        ClipMeta clip = ZhiyueApplication.getInstance().getModel().getAppClips().getClip(linkId);
        // Every request code slot gets secondaryRequestCode except the fourth, which gets
        // defaultRequestCode.
        NavigationHandlerImpl handler = new NavigationHandlerImpl(activity,
                new ActivityNavigationContext(activity),
                NavigationHandlerImpl.secondaryRequestCode,
                NavigationHandlerImpl.secondaryRequestCode,
                NavigationHandlerImpl.secondaryRequestCode,
                NavigationHandlerImpl.defaultRequestCode,
                NavigationHandlerImpl.secondaryRequestCode,
                NavigationHandlerImpl.secondaryRequestCode,
                NavigationHandlerImpl.secondaryRequestCode,
                NavigationHandlerImpl.secondaryRequestCode);

        if (clip != null && clip.getColumnType() != null) {
            switch (clip.getColumnType()) {
                case user:
                    handler.openMyLikeFeed(clip, true);
                    return true;

                case order:
                    handler.openOrderEdit();
                    return true;

                case chatting:
                    handler.openChattingGroup(null);
                    return true;

                case sp:
                    handler.openSpCategory(clip.getItemId(), clip.getName());
                    return true;

                case points:
                    handler.openBindPhone(clip.getUrl(),
                            NavigationHandlerImpl.secondaryRequestCode,
                            NavigationHandlerImpl.secondaryRequestCode
                    );
                    return true;

                case shareApp:
                    handler.checkAppVersion(null);
                    return true;

                case feed:
                    handler.openUserFeed(clip, true);
                    return true;

                case post:
                    handler.openFavorites();
                    return true;

                case contrib:
                    handler.openChatting(clip, true);
                    return true;

                case group:
                    handler.openGrab(clip);
                    return true;

                case subjectItem:
                    // Subject item clips skip the handler and start the topic screen directly with
                    // the clip's id, name and sort.
                    TopicMainActivity.start(activity, clip.getId(), clip.getName(), clip.getSort());
                    return true;

                default:
                    // The inner switch has only a default arm, so after ClipMeta.toSubType
                    // converts the sub value, every sub type ends in handler.openClip.
                    switch (ClipMeta.toSubType(clip.getSub())) {
                        default:
                            handler.openClip(clip, true);
                            return true;
                    }
            }
        }

        return false;
    }
}
