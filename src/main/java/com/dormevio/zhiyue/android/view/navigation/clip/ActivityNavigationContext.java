/*
 * Turns navigation requests into ClipListParams and launches the main frame through
 * MainNavigator.startMainFrameOpt, using the Context given at construction. openFilteredFeed and
 * openFeedWithTag set their fields on the object returned by copy(), so the caller's params object
 * is not changed by these methods. openClipList builds new params through createClipListParams,
 * which is protected and so open to subclasses. It then overlays the tag, extra params and sort
 * value.
 */
package com.dormevio.zhiyue.android.view.navigation.clip;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.MainNavigator;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.FeedSource;

import java.util.List;
import java.util.Map;

public class ActivityNavigationContext implements FeedSource {
    private final Context context;

    public ActivityNavigationContext(Context context) {
        this.context = context;
    }

    /**
     * 打开一个筛选过的list
     */
    public void openFilteredFeed(final ClipListParams params, final String filter, String title, final boolean updateSource) {
        // Every setter below acts on this copy, not on the params argument.
        ClipListParams newParams = params.copy();
        newParams.setOwnOnly(true);
        newParams.setFilter(filter);
        newParams.setTitle(title);

        // updateSource clears any carried-over tag, so the block below recomputes it from the
        // clip.
        if (updateSource) {
            newParams.setTag(null);
        }
        // When the tag is empty, the clip is looked up by the original params' clip id and its
        // first tag is used. If the model or the clip is null, the tag stays empty.
        if (StringUtils.isEmpty(newParams.getTag())) {
            ZhiyueModel zhiyueModel = ZhiyueApplication.getInstance().getModel();
            if (null != zhiyueModel) {
                ClipMeta clip = zhiyueModel.getAppClips().getClip(params.getClipId());
                if (null != clip) {
                    newParams.setTag(clip.getFirstTagR());
                }
            }
        }
        // ownOnly was set true above, so this call always passes true as the third argument.
        MainNavigator.startMainFrameOpt(context, newParams, newParams.ownOnly);
    }

    /**
     * 打开某个tag列表
     */
    public void openFeedWithTag(final ClipListParams newParams, final String tag, final String title) {
        ClipListParams params = newParams.copy();
        params.setOwnOnly(true);
        params.setTitle(title);
        params.setTag(tag);

        // As in openFilteredFeed, ownOnly is true here, so true is passed.
        MainNavigator.startMainFrameOpt(context, params, params.ownOnly);
    }

    @Override
    public void openClipList(CardLink.ShowType showType, String clipId, FeedType dataType, String clip,
                             String tag, String url, int groupIndex, boolean groupView, boolean titleBarHide,
                             boolean clearHistory, List<ClipMeta.Tag> tags, boolean showSubs, Map<String, String> params) {
        // categoryId is passed as null, so the user id ends up null. showSubs is set false inside
        // and then overwritten just below.
        ClipListParams clipListParams = createClipListParams(showType, clipId, dataType, clip, groupIndex, groupView, titleBarHide, clearHistory, tags, null);
        clipListParams.setShowSubs(showSubs);
        clipListParams.setTag(tag);
        clipListParams.setParams(params);
        // The url argument is stored as the sort value.
        clipListParams.setSort(url);
        // Unlike the two open methods above, the third argument here comes from the caller's
        // clearHistory.
        MainNavigator.startMainFrameOpt(context, clipListParams, clearHistory);
    }

    protected ClipListParams createClipListParams(CardLink.ShowType showType, String clipId, FeedType dataType, String clip,
                                                  int groupIndex, boolean groupView, boolean titleBarHide, boolean clearHistory,
                                                  List<ClipMeta.Tag> tags, String categoryId) {
        // The argument named clipId is logged and stored as the title, and clip as the clip id,
        // matching the setters below.
        Logger.d("GridMenuActivity", "title = " + clipId);
        Logger.d("GridMenuActivity", "showType = " + showType);
        Logger.d("GridMenuActivity", "dataType = " + dataType);
        Logger.d("GridMenuActivity", "clipId = " + clip);


        ClipListParams launchParams = new ClipListParams();

        launchParams.setTitle(clipId);
        launchParams.setFeed(dataType);
        launchParams.setShowType(showType);
        launchParams.setClipId(clip);
        launchParams.setSub(groupIndex);
        // The booleans map across names: groupView becomes lbsEnabled and titleBarHide becomes
        // showTags. clearHistory is not stored in the params.
        launchParams.setLbsEnabled(groupView);
        // Always false here. openClipList sets the caller's value after this returns.
        launchParams.setShowSubs(false);
        launchParams.setShowTags(titleBarHide);
        launchParams.setTags(tags);
        launchParams.setUserId(categoryId);

        return launchParams;
    }

}
