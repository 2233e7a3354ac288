/*
 * Chooses which home or list screen to start, and passes its column parameters between screens as
 * JSON under the MAIN_META key. buildHomeMeta derives the first ClipListParams from the app's clip
 * list. startHome then picks the activity from the app type, the navigation type and the block
 * type, and the intent builders serialize the params into the extra. restoreMainMeta reads them
 * back, preferring saved state over the launch intent and rebuilding home params when nothing
 * usable is found. saveMainMeta, the builders and restoreMainMeta must therefore keep using the
 * same key.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.utils.json.JsonSource;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.FeedSource;
import com.dormevio.zhiyue.android.view.activity.main.MainFrameActivity;
import com.dormevio.zhiyue.android.view.activity.mommy.MommyActivity;
import com.dormevio.zhiyue.android.view.activity.square.AppSquareActivity;
import com.dormevio.zhiyue.android.view.navigation.GridMenuActivity;
import com.dormevio.zhiyue.android.view.navigation.SplitMenuWithHeadLineActivity;
import com.dormevio.zhiyue.android.view.navigation.VerticalMenuActivity;

public class MainNavigator {
    /**
     * Both this method and startMainFrameFromMeta start MainFrameActivity with meta serialized
     * under MAIN_META.
     */
    public static void startMainFrame(Context context, ClipListParams meta) {
        context.startActivity(createMainFrameIntent(context, meta, true));
    }

    public static void startMainFrameFromMeta(Context context, ClipListParams meta) {
        context.startActivity(createMainFrameIntent(context, meta, false));
    }

    /**
     * ownOnly is set on the caller's own meta object before serializing, so the flag stays changed
     * on that object after the call.
     */
    public static void startMainFrameOpt(Context context, ClipListParams meta, boolean isOwnOnly) {
        context.startActivity(createMainFrameIntentWithLayout(context, meta, false, isOwnOnly));
    }

    /**
     * A list opened from the shop categories. The SP list loads only under a tag, and a category
     * has none of its own: it is listed under itself.
     */
    public static void openClipList(Context context, ClipListParams meta) {
        // The caller's meta is changed in place. For example, an SP list with clip id "42" and no
        // tag starts with tag "42".
        if (meta.getSub() == ClipMeta.SubType.SP.ordinal() && StringUtils.isEmpty(meta.getTag()))
            meta.setTag(meta.getClipId());
        startMainFrame(context, meta);
    }

    /**
     * Skips entries whose column type is null or a splitter and returns the first remaining clip.
     * It returns null when the list holds only splitters or untyped entries.
     */
    private static ClipMeta findFirstNormalClip(ClipMetaList clips) {

        for (int i = 0; i < clips.size(); i++) {
            ClipMeta cl = clips.get(i);
            ClipMeta.ColumnType columnType = cl.getColumnType();
            if (columnType != null && columnType != ClipMeta.ColumnType.splitter) {
                return cl;
            }
        }
        return null;
    }

    /**
     * Every branch assigns first, in one of four shapes. With no clips it is the default "1001"
     * feed; with no qualifying clip it is that feed without tags. Otherwise it is either the first
     * qualifying clip itself, or the "1001" feed carrying that clip's tags, params, sub type and
     * location flag.
     */
    private static ClipListParams buildHomeMeta(ZhiyueApplication application, PushVO push, String draftId, String draftType) {

        ClipListParams first = null;

        ClipMetaList clips = application.getModel().getAppClips();
        if (clips != null && clips.size() != 0) {

            ClipMeta cl = findFirstNormalClip(clips);
            if (cl == null) {
                // When no clip qualifies, the result is the home feed in the left-picture list
                // style, with no tags or params.
                first = new ClipListParams("1001", application.getCurrentTitle(), application.getMainFragment(), CardLink.ShowType.LIEFTPIC_LIST, true, false, null, null);
            } else {
                ClipMeta.ColumnType columnType = cl.getColumnType();

                AppParams.AppType appType = application.getAppType();

                // Fixed navigation in media/VIP apps and normal columns open the first clip itself
                if (((appType == AppParams.AppType.MEDIA) || (appType == AppParams.AppType.VIP)) && application.getConfig().getNaviType() == AppParams.NaviType.FIX
                        || columnType == ClipMeta.ColumnType.normal) {
                    FeedSource.FeedType feedType = application.getMainFragment();
                    CardLink.ShowType showType = CardLink.ShowType.LIEFTPIC_LIST;
                    // A clip whose id is "1001" in any letter case keeps the app's main feed type
                    // and the left-picture style. Any other id becomes a clip feed, with its show
                    // type worked out from the clip template and the app's card show type.
                    if (!"1001".equalsIgnoreCase(cl.getId())) {
                        feedType = FeedSource.FeedType.CLIP_FEED;
                        showType = CardLink.ShowType.getType(cl.getTemplate(), application.getCardShowType());
                    }


                    first = new ClipListParams(cl.getId(), cl.getName(), feedType, showType, true, false, cl.getTags(), cl.getParams());
                    first.setSub(cl.getSub());
                    first.setLbsEnabled(cl.isLbs());
                    // Only this branch picks the clip's first tag; the fallback below leaves the
                    // tag unset.
                    first.setTag(cl.getFirstTag());
                } else {
                    // For a column type other than normal, outside fixed navigation in media or
                    // VIP apps, the home feed opens but still carries this clip's tags, params,
                    // sub type and location flag.
                    first = new ClipListParams("1001", application.getCurrentTitle(), application.getMainFragment(), CardLink.ShowType.LIEFTPIC_LIST, true, false, cl.getTags(), cl.getParams());
                    first.setSub(cl.getSub());
                    first.setLbsEnabled(cl.isLbs());
                }
            }
        } else {
            // With no clips at all, the show type is the app's card show type rather than the
            // left-picture list.
            first = new ClipListParams("1001", application.getCurrentTitle(), application.getMainFragment(), application.getCardShowType(), true, false, null, null);
        }

        // Draft and push fields are set after the branches, so they apply to whichever params were
        // built. restoreMainMeta passes null for all three.
        first.setDraft(draftType);
        first.setPushInfo(push);
        first.setDraftId(draftId);
        return first;
    }

    public static void startHomeWithPush(Context context, ZhiyueApplication application, PushVO push, String draftId, String draftType, Uri data) {

        ClipListParams first = buildHomeMeta(application, push, draftId, draftType);
        if (first != null) {
            startHome(context, application, first, data);
        } else {
            ToastUtils.showToast(context, "缺少栏目数据，无法启动");
        }
    }

    /**
     * Media and VIP apps branch further on navigation type. Mommy and portal apps start their own
     * activity without the params or the Uri. An app type or navigation type that matches no case
     * starts nothing.
     */
    public static void startHome(Context context, ZhiyueApplication application, ClipListParams first, Uri data) {

        AppParams.AppType appType = application.getAppType();

        switch (appType) {
            case MEDIA:
            case VIP:
                AppParams.NaviType naviType = application.getConfig().getNaviType();
                switch (naviType) {
                    case MENU:
                        // Menu navigation turns on sub-column display before the params are
                        // serialized, so the flag travels inside the intent.
                        first.setShowSubs(true);
                        startMainFrame(context, first);
                        break;
                    case FIX:
                        // Only fixed navigation forwards the splash Uri to the started screen.
                        Intent intent = createFixNavIntent(context, first, data);

                        context.startActivity(intent);
                        break;
                    case CUBE:
                        // Cube navigation lets createMenuIntent choose the menu activity from the
                        // configured block type.
                        AppParams.BlockType blockType = application.getConfig().getBlockType();

                        intent = createMenuIntent(context, first, blockType);

                        context.startActivity(intent);
                        break;
                }
                break;
            case MOMMY:
                context.startActivity(new Intent(context, MommyActivity.class));
                break;
            case PORTAL:
                context.startActivity(new Intent(context, AppSquareActivity.class));
                break;
        }
    }

    /**
     * A serialization failure is swallowed and leaves outState without the key, so restoreMainMeta
     * later rebuilds home params. Null params store nothing.
     */
    public static void saveMainMeta(ClipListParams currentMainMeta, Bundle outState) {
        if (currentMainMeta != null) {
            try {
                String json = ImageDraftJson.toJson(currentMainMeta);
                outState.putString("MAIN_META", json);
            } catch (ApiJsonException e) {
            }
        }
    }

    public static ClipListParams restoreMainMeta(Activity activity, Bundle state, ZhiyueApplication application) {
        String json;
        // Saved state wins. When state is non-null the launch intent is not read, even if the key
        // is missing from the state.
        if (state != null) {
            json = state.getString("MAIN_META");
        } else {
            json = activity.getIntent().getStringExtra("MAIN_META");
        }

        ClipListParams meta = null;
        if (json != null) {
            try {
                // A parse failure is printed and leaves meta null, which falls through to the
                // rebuild below.
                meta = JsonHelper.fromJson(JsonSource.getDefault(), json, ClipListParams.class);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        if (meta == null) {
            // Rebuilt params carry no push info and no draft.
            meta = buildHomeMeta(application, null, null, null);
        }

        return meta;
    }

    /**
     * The Uri is attached as SPLASH_INTENT_DATA only when it is non-null.
     */
    private static Intent createFixNavIntent(Context context, ClipListParams metaList, Uri data) {
        Intent intent = createMainMetaIntent(FixNavActivity.class, context, metaList, true);
        if (intent != null) {
            if (data != null) {
                intent.putExtra("SPLASH_INTENT_DATA", data);
            }
        }
        return intent;
    }

    /**
     * Maps each of the three block types to its menu activity; any other value leaves the intent
     * null.
     */
    private static Intent createMenuIntent(Context context, ClipListParams metaList, AppParams.BlockType blockType) {
        Intent intent = null;
        switch (blockType) {
            case NORMAL:
                intent = createMainMetaIntent(GridMenuActivity.class, context, metaList, true);
                break;
            case VERTICAL:
                intent = createMainMetaIntent(VerticalMenuActivity.class, context, metaList, true);
                break;
            case HORIZONTAL:
                intent = createMainMetaIntent(SplitMenuWithHeadLineActivity.class, context, metaList, true);
                break;
        }
        return intent;
    }

    /**
     * A new intent is returned each time. If serialization fails, the intent lacks MAIN_META, and
     * restoreMainMeta reading it would fall back to rebuilt home params.
     */
    private static Intent createMainMetaIntent(Class activity, Context context, ClipListParams metaList, boolean filter) {
        Intent intent = new Intent(context, activity);

        try {
            String json = ImageDraftJson.toJson(metaList);
            intent.putExtra("MAIN_META", json);
        } catch (ApiJsonException e) {
        }
        return intent;
    }

    private static Intent createMainFrameIntent(Context context, ClipListParams meta, boolean filter) {
        return createMainMetaIntent(MainFrameActivity.class, context, meta, filter);
    }

    private static Intent createMainFrameIntentWithLayout(Context context, ClipListParams meta, boolean filter, boolean isOwnOnly) {
        return createMainFrameIntentForClass(MainFrameActivity.class, context, meta, filter, isOwnOnly);
    }

    /**
     * Works like createMainMetaIntent but first stores isOwnOnly on meta, so the flag becomes part
     * of the serialized JSON.
     */
    private static Intent createMainFrameIntentForClass(Class menuClass, Context context, ClipListParams meta, boolean filter, boolean isOwnOnly) {
        Intent intent = new Intent(context, menuClass);

        try {
            meta.setOwnOnly(isOwnOnly);
            String json = ImageDraftJson.toJson(meta);
            intent.putExtra("MAIN_META", json);
        } catch (ApiJsonException e) {
        }
        return intent;
    }

}
