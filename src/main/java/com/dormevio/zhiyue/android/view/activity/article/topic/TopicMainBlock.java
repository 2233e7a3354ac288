/*
 * Drives a topic home page. restoreArguments reads the clip id, title and sort, and initViews
 * wires up the reply view, the sort tags, the list, the feed adapter and the scroll listener.
 * initViews also schedules a refresh task every 30 seconds on a single-thread scheduler.
 * reloadTopicTop fetches the top data, and onTopDataLoaded binds it into a freshly inflated head
 * view: the headline banner, hot topics and followed topics. It then starts a recent-photo scan.
 * The selected sort is shared by the header tag view and the in-list tag view through static
 * index/key maps and tagSelectedMap. Helper classes read the package-private fields directly, and
 * onDestroy stops the scheduler, the pending handler messages and the banner.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.AppCountsManager;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.article.topic.NormalListTagView.TagItem;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicTopBean;
import com.dormevio.zhiyue.android.view.activity.block.ActivityBlock;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.badge.BadgeAction;
import com.dormevio.zhiyue.android.view.badge.BadgeKeys;
import com.dormevio.zhiyue.android.view.badge.BadgeType;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;
import com.dormevio.zhiyue.android.view.commen.FeedItemBinder;
import com.dormevio.zhiyue.android.view.commen.FeedPullList;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.AutoScrollPager;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 话题主页
 */
public class TopicMainBlock extends ActivityBlock {

    FrameActivityBase frameActivity;
    /**
     * Key for the app-counts callback and the badges, so it must be set before initViews runs.
     */
    String clipId = "";
    String sort = "";
    String subjectId = "";
    private String title;
    LoadMoreListView listView;
    int unusedCount;
    int categoryHeight;
    float density;
    boolean firstResume = true;
    ImageButton headerRightButton;
    FeedPullList<MixFeedItemBvo> feedAdapter;
    private Resources resources;
    private DisplayMetrics displayMetrics;
    ZhiyueModel zhiyueModel;
    boolean initialized;
    int messageArg = 0;
    FeedItemBinder.FeedListOptions pageLoader;
    AppCountsManager appCountsManager = null;
    private String userId;
    View headView;
    TextView replyView;
    private Runnable runnable;
    /**
     * lastCursor is reset to "0" by reloadTopicTop and by onSortSelected whenever the list
     * restarts from the first page.
     */
    int pageSize = 20;
    String lastCursor = "0";
    /**
     * The banner height is the screen width times this ratio; for example, 1080 px wide gives 351
     * px.
     */
    float headlineRatio = 0.325f;
    /**
     * head_hidden的过期时间是7天
     */
    long expireInterval = 7 * 24 * 60 * 60 * 1000L;
    String inform = "";
    /**
     * Set true in onVisible and false in onPause and onDestroy; volatile, so a read on another
     * thread sees the latest write.
     */
    volatile boolean resumed = true;
    AutoScrollPager<MixFeedItemBvo> headlineHolder = null;
    UserSettings userSettings = null;
    List<Bitmap> bitmapCache = new ArrayList<Bitmap>();
    boolean isDingSort;
    /**
     * onVisible posts message 2 to it; onPause removes message 2, and onDestroy removes messages 1
     * and 2.
     */
    Handler handler = new TopicMainHandler(this);
    String picKey = "key_pic";
    /**
     * shutdownNow in onDestroy is final: any later schedule call on this executor is rejected.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private Runnable refreshTask;


    public TopicMainBlock(Activity activity, View rootView) {
        super(activity, rootView);
    }

    /**
     * These setters only matter when restoreArguments gets null arguments, since otherwise it
     * overwrites clipId, title and sort.
     */
    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean restoreArguments(Bundle savedInstanceState, Object arguments) {
        super.restoreArguments(savedInstanceState, arguments);
        // frameActivity stays null when the host activity is not a FrameActivityBase.
        if (activity instanceof FrameActivityBase) {
            frameActivity = (FrameActivityBase) activity;
        }
        if (arguments != null) {
            // The arguments must be a List<String> ordered as clip id, title, sort. Another type
            // throws ClassCastException, and fewer than three entries throws
            // IndexOutOfBoundsException.
            List<String> args = (List<String>) arguments;
            this.clipId = args.get(0);
            title = args.get(1);
            this.sort = args.get(2);
        }
        // A null or empty sort falls back to index 1, "ding", so the recommended tag starts out
        // selected.
        if (TextUtils.isEmpty(sort)) {
            sort = TopicMainBlock.sortKeys.get(1);
        }
        zhiyueModel = ZhiyueApplication.getInstance().getModel();
        appCountsManager = zhiyueModel.getAppCountsManager();
        if (zhiyueModel != null)
            userId = zhiyueModel.getUserId();
        userSettings = ZhiyueApplication.getInstance().getLocalStore();
        // Must be created before initViews, because setupSortTags writes the initial selection
        // into it.
        tagSelectedMap = new HashMap<Integer, Integer>();
        resources = getResources();
        displayMetrics = resources.getDisplayMetrics();
        density = displayMetrics.density;
        // initViews returns true once every view is wired; a missing view throws instead of
        // returning false.
        return initViews(rootView);
    }

    private boolean initViews(View rootView) {
        replyView = (TextView) rootView.findViewById(R.id.tv_atm_replay);
        replyView.setOnClickListener(new NewMsgClickListener(this));
        // The callback is registered under clipId; onDestroy releases it through
        // appCountsManager.destory(clipId).
        zhiyueModel.getAppCountsManager().addCallback(clipId, new AppCountsCallback(this));
        zhiyueModel.getAppCountsManager().initPop(clipId);


        TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title);
        // Without a title, a fixed default label is shown. A given title is limited to 100 dp on
        // one line, which is 300 px at density 3.
        if (TextUtils.isEmpty(title)) {
            headerTitle.setText("邻里");
        } else {
            headerTitle.setText(title);
            headerTitle.setMaxWidth((int) (activity.getResources().getDisplayMetrics().density * 100));
            headerTitle.setSingleLine(true);
        }
        categoryHeight = resources.getDimensionPixelSize(R.dimen.mommy_favorite_category_height);

        // Fills list and tagSelectedMap, which setupSubTags reuses later for the in-list tag view.
        setupSortTags(rootView);
        rootView.findViewById(R.id.tv_text_left).setOnClickListener(new BackClickListener(this));
        headerRightButton = (ImageButton) rootView.findViewById(R.id.btn_header_right_0);
        headerRightButton.setOnClickListener(new HeaderRightClickListener(this));
        rootView.findViewById(R.id.tv_text_left).setOnClickListener(new LeftTextClickListener(this));


        listView = (LoadMoreListView) findViewById(R.id.lmlv_atm);
        // This first head view goes to the adapter; onTopDataLoaded inflates a replacement and
        // adds that one as a header.
        headView = View.inflate(getActivity(), R.layout.topic_main_head, null);
        feedAdapter = new TopicFeedAdapter(this, getActivity(), listView, headView, new RefreshCallback(this), new LoadCallback(this));
        listView.setOnScrollListener(new TopicScrollListener(this, headerTitle));


        // Set before the refresh task is scheduled, so isInitialized already reports true when the
        // task first runs.
        initialized = true;


        // The task runs on the scheduler's background thread. With a fixed delay, the first run
        // comes 30 s after setup and each later run 30 s after the previous one ends.
        refreshTask = new TopicRefreshTask(this);
        // 每30秒执行一次
        scheduler.scheduleWithFixedDelay(refreshTask, 30 * 1000, 30 * 1000, TimeUnit.MILLISECONDS);
        return initialized;
    }

    NormalListTagView sortTagView;
    NormalListTagView subTagView;
    private Map<Integer, Integer> tagSelectedMap;
    private int tagCount;
    /**
     * The three maps stay consistent: index 0/1/2 maps to key new/ding/hot, and sortNames gives
     * each index's label. The index also serves as the tag id in NormalListTagView.
     */
    static Map<Integer, String> sortNames = new HashMap<Integer, String>();
    static Map<String, Integer> sortValues;
    static Map<Integer, String> sortKeys;
    /**
     * Tag items shared by both tag views; setupSortTags appends one item per sort.
     */
    ArrayList<TagItem> list = new ArrayList<TagItem>();

    static {
        sortNames.put(0, "最新");
        sortNames.put(1, "推荐");
        sortNames.put(2, "最火");
        sortValues = new HashMap<String, Integer>();
        sortValues.put("new", 0);
        sortValues.put("ding", 1);
        sortValues.put("hot", 2);
        sortKeys = new HashMap<Integer, String>();
        sortKeys.put(0, "new");
        sortKeys.put(1, "ding");
        sortKeys.put(2, "hot");
    }

    private void setupSortTags(View rootView) {

        int sortCount = sortNames.size();
        for (int i = 0; i < sortCount; i++) {
            TagItem item = new TagItem(i, sortNames.get(i));
            list.add(item);
        }
        tagCount = sortCount;
        // The key tagCount (3) is one past the last tag id and holds the currently selected id.
        // Every other key is a tag id that has already been loaded, with value 1. For sort "ding"
        // the map becomes {3→1, 1→1}.
        tagSelectedMap.put(tagCount, sortValues.get(sort));
        tagSelectedMap.put(sortValues.get(sort), 1);

        // isDingSort mirrors whether sort is "ding"; onSortSelected recomputes it after each
        // selection.
        if (StringUtils.equals(sort, sortKeys.get(1))) {
            isDingSort = true;
        } else {
            isDingSort = false;
        }

        sortTagView = (NormalListTagView) rootView.findViewById(R.id.atm_nltv);
        sortTagView.setTextColor(resources.getColorStateList(R.color.sub_column_ff_ff99));
        sortTagView.setTextSize(17);
        sortTagView.setBorderColor(resources.getColor(R.color.font_white));
        // 42 dp in pixels; at density 2 this is 84 px.
        int tHeight = (int) (42 * density);
        sortTagView.setHeight(tHeight);

        sortTagView.setTags(list, tagSelectedMap.get(tagCount));
        sortTagView.setCallback(new SortTagCallback(this));
        // The header tag view starts hidden, while the in-list tag view carries the same tags.
        sortTagView.setVisibility(View.GONE);
        // The badge sits on tag 0, the "new" sort, keyed by clip id.
        sortTagView.setBadge(0, clipId, BadgeKeys.clip_new_head);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_FIRST_USER from the REQ_SPECIAL request opens the post editor. Request 111 is the
        // code openSubjectPost passes, so a successful post refreshes the list.
        if (requestCode == FixNavActivity.REQ_SPECIAL) {
            if (resultCode == Activity.RESULT_FIRST_USER) {
                openSubjectPost();
            }
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            feedAdapter.setRefreshing();
        }
    }

    @Override
    public void refreshIfIdle() {
        super.refreshIfIdle();
        // Starts a refresh only when neither a load nor a refresh is in progress, so requests
        // never overlap.
        if (!feedAdapter.isLoading() && !feedAdapter.isRefreshing())
            feedAdapter.setRefreshing();
    }

    @Override
    public void onVisible(Object monitorObject, boolean fromForeground) {

        if (zhiyueModel != null) {
            String nowUserId = zhiyueModel.getUserId();
            // A different user id than the cached one means the login changed, so the top data is
            // reloaded and the new id is cached.
            if (!TextUtils.equals(nowUserId, userId)) {
                reloadTopicTop();
                userId = nowUserId;
            }

            // The first visibility does not refresh the list; later ones refresh only when
            // monitorObject is non-null.
            if (!firstResume && monitorObject != null) {
                refreshList(true);
            }
            firstResume = false;
            resumed = true;
        }
        if (headlineHolder != null) {
            headlineHolder.onResume();
        }

        // Message 2 is delivered after 1 s with arg2 = messageArg. onPause removes it if the block
        // is paused before then.
        Message msg = handler.obtainMessage(2);
        msg.what = 2;
        msg.arg1 = 0;
        msg.arg2 = messageArg;
        handler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (headlineHolder != null) {
            headlineHolder.onPause();
        }
        handler.removeMessages(2);
    }

    @Override
    public void finish() {
    }

    @Override
    public void onDestroy() {
        if (appCountsManager != null) {
            appCountsManager.destory(clipId);
        }
        // Cancels the RefreshRunnable last posted by refreshList; runnable holds only the most
        // recent one.
        headerRightButton.removeCallbacks(runnable);
        resumed = false;
        refreshTask = null;
        // shutdownNow drops pending runs of the refresh task and interrupts a run in progress.
        scheduler.shutdownNow();

        if (headlineHolder != null) {
            headlineHolder.destory();
        }
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    final void refreshList(boolean topProgress) {
        // A top-progress refresh scrolls to the first row and reloads the top data as well as the
        // list.
        if (topProgress) {
            listView.setSelection(0);
            reloadTopicTop();
        }
        // The list refresh is posted 30 ms later on the header button's queue. runnable keeps the
        // last one so onDestroy can cancel it.
        runnable = new RefreshRunnable(this, topProgress);
        headerRightButton.postDelayed(runnable, 30);
    }

    private void reloadTopicTop() {
        // The cursor and inform are cleared before fetching, so the next list load starts from the
        // first page.
        lastCursor = "0";
        inform = "";
        new TopicTopTask(this).setCallback(new TopicTopCallback(this)).execute();
    }

    final void loadMoreList(boolean topProgress) {
        String sortType = sort;
        // The task gets this block, and topProgress is passed through to the list callback.
        new TopicListTask(this).setCallback(new TopicListCallback(this, topProgress)).execute();
    }

    final void openSubjectPost() {
        boolean isTopic = true;
        // Request code 111 comes back to onActivityResult, which refreshes the list when the
        // result is RESULT_OK.
        SubjectPostActivity.start(getActivity(), null, null, clipId, isTopic, 111, false);
    }

    final void onTopDataLoaded(TopicTopBean topicTop) {
        // Each call replaces headView with a new inflation, so the bind methods below look up
        // views in the new head.
        headView = View.inflate(getActivity(), R.layout.topic_main_head, null);
        subTagView = (NormalListTagView) headView.findViewById(R.id.tmh_nltv);
        subTagView.setTextSize(16);
        // The in-list tags reuse list and the current selection stored under tagCount.
        setupSubTags(subTagView);
        if (feedAdapter.getHeadView() == null) {
            bindTopBean(topicTop);
        } else {
            bindTopBean(topicTop);
        }
        feedAdapter.addHeaderView(headView);
        //最新图片扫描
        startRecentPhotoScan();
    }

    private void startRecentPhotoScan() {
        new RecentPhotoThread(this).start();

    }

    // 返回一天内相机拍摄且晚于上次扫描的照片路径（最多三张），末尾附最新照片的时间
    final ArrayList<CharSequence> getRecentPhotos() {
        ArrayList<CharSequence> recentList = new ArrayList<CharSequence>();
        String SDPATH = Environment.getExternalStorageDirectory().toString();
        ContentResolver mContentResolver = activity.getContentResolver();
        // Selects JPEG and PNG images with the newest ID first, so the scan can stop at the first
        // photo that no longer qualifies.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", MediaStore.Images.ImageColumns.DATA}, MediaStore.Images.Media.MIME_TYPE + "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media._ID + " DESC");
        int idx = 0;
        long recentTimestamp = 0;
        // The last scan time is stored per user, and only photos strictly newer than it are taken.
        long lastScanTime = userSettings.getLastPhotoScanTime(userId);
        while (mCursor.moveToNext()) {
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            // Only paths under the three DCIM camera folders are checked; other paths are skipped
            // without ending the loop.
            if (path.startsWith(SDPATH + "/DCIM/100MEDIA") || path.startsWith(SDPATH + "/DCIM/Camera/") || path.startsWith(SDPATH + "/DCIM/100Andro")) {
                Log.i("image path=", path);
                try {

                    ExifInterface exifInterface = new ExifInterface(path);
                    String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    // A camera photo with no EXIF date/time ends the scan.
                    if (dateTime == null)
                        break;
                    long timestamp = DateUtils.parseExifTime(dateTime);
                    // The first camera photo older than a day or not newer than the last scan ends
                    // the loop. The loop also stops once idx passes 2, so at most three paths are
                    // collected.
                    if (isWithinOneDay(System.currentTimeMillis(), timestamp) && timestamp > lastScanTime) {
                        recentList.add(path);
                        idx++;
                        if (idx == 1) {
                            // The first accepted photo comes first in the descending ID order, and
                            // its time becomes the trailing entry.
                            recentTimestamp = timestamp;
                        }
                        if (idx > 2)
                            break;
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCursor.close();
                    return null;
                }
            }
        }
        // The timestamp is appended only when at least one photo matched. Two matches give [path1,
        // path2, "time1"]; no match gives an empty list.
        if (recentTimestamp != 0) {
            recentList.add(String.valueOf(recentTimestamp));
        }

        mCursor.close();
        return recentList;
    }

    private boolean isWithinOneDay(long current, long last) {
        // Strictly under 86,400,000 ms. A timestamp in the future gives a negative difference and
        // also passes.
        return (current - last) < 86400 * 1000;
    }

    private void setupSubTags(NormalListTagView tagView) {
        tagView.setTags(list, tagSelectedMap.get(tagCount));
        // The badge on tag 0 uses the body key, while the header view uses the head key.
        tagView.setBadge(0, clipId, BadgeKeys.clip_new_body);
        // When the clip's ctime was modified, a broadcast raises the clip_new badge for this clip
        // by 1.
        if (zhiyueModel.getAppCountsManager().isCtimeClipModified(clipId)) {
            BadgeUpdater.sendBadgeBroadcast(activity, BadgeAction.INCREASE, 1, BadgeType.clip_new, clipId, false);
        }
        tagView.setCallback(new SubTagCallback(this));
    }

    /**
     * Handles three cases. A tag never loaded before, or the tag already selected, scrolls to the
     * top and does a full refresh including the top data. Switching back to a tag loaded earlier
     * only reloads the list from the first page. For example, with "ding" selected, tapping "hot"
     * refreshes and marks hot as loaded. Tapping "ding" then only reloads the list, and tapping
     * "ding" again refreshes.
     */
    void onSortSelected(NormalListTagView tagView, int id) {
        // Read before any update, so the null check tells whether this tag was ever loaded.
        Integer tagSel = tagSelectedMap.get(id);
        tagView.setSelect(id);
        sort = sortKeys.get(id);
        // Selecting "new" refreshes both the ctime clip badge and the clip badge.
        if (sortKeys.get(0).equals(sort)) {
            BadgeUpdater.refreshCtimeClipBadge(activity, clipId);
            BadgeUpdater.refreshClipBadge(activity, clipId);
        }
        if (tagSel == null) {
            listView.setSelection(0);
            refreshList(true);
            tagSelectedMap.put(id, 1);
        } else if (id == tagSelectedMap.get(tagCount)) {
            listView.setSelection(0);
            refreshList(true);
        } else {
            if (tagView == subTagView) {
                // Only the in-list tag view jumps to row 2, keeping the list positioned below the
                // header rows.
                listView.setSelection(2);
            }
            lastCursor = "0";
            inform = "";
            loadMoreList(true);
        }
        if (StringUtils.equals(sort, sortKeys.get(1))) {
            isDingSort = true;
        } else {
            isDingSort = false;
        }
        // Must run after the branch, because the second case compares against the previous
        // selection.
        tagSelectedMap.put(tagCount, id);
    }

    private void bindTopBean(TopicTopBean topBean) {
        // Runs even for a null bean; bindHeadlines then hides the banner container before the
        // whole head view is hidden.
        bindHeadlines(topBean);

        if (topBean != null) {
            bindHotTopics(topBean);
            bindAttentionTopics(topBean);
        } else {
            headView.setVisibility(View.GONE);
        }
    }

    private void bindAttentionTopics(TopicTopBean topBean) {
        int attentionCount;
        List<TopicListBean> recommends2 = topBean.getRecommendSubs2();
        LinearLayout attention_lv = (LinearLayout) headView.findViewById(R.id.ll_tmh_attention);
        // The first two children are fixed rows of the layout. Anything after them is removed so a
        // rebind does not duplicate items; with 5 children, indices 4, 3 and 2 are removed.
        int recommendSize = attention_lv.getChildCount();
        if (recommendSize > 2) {
            for (int i = recommendSize - 1; i > 1; i--) {
                attention_lv.removeViewAt(i);
            }
        }

        if (recommends2 != null) {
            attentionCount = recommends2.size();
        } else {
            attention_lv.setVisibility(View.GONE);
            attentionCount = 0;
        }
        if (attentionCount > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int count = attentionCount;
            for (int i = 0; i < count; i++) {
                TopicListBean bean = recommends2.get(i);
                View attentionItem = View.inflate(getActivity(), R.layout.item_topic_attention, null);
                if (bean != null) {
                    ImageView iv_portrait = (ImageView) attentionItem.findViewById(R.id.iv_ita_portrait);
                    TextView tv_title = (TextView) attentionItem.findViewById(R.id.tv_ita_title);
                    TextView tv_join = (TextView) attentionItem.findViewById(R.id.tv_ita_join);
                    TextView tv_dynamic = (TextView) attentionItem.findViewById(R.id.tv_ita_dynamic);
                    ImageLoader.getInstance().displayUrl(bean.getImageId(), iv_portrait);
                    tv_title.setText("#" + bean.getTitle() + "#");
                    tv_join.setText(bean.getActionCount() + "人参与");
                    tv_dynamic.setText(bean.getDynamicCount() + "条动态");
                    attentionItem.setTag(i);
                    attentionItem.setOnClickListener(new AttentionItemClickListener(this, bean));
                    // Items are inserted after the two fixed rows, at index i + 2.
                    attention_lv.addView(attentionItem, i + 2, layoutParams);
                }
            }
            View newLine = headView.findViewById(R.id.ll_tmh_new_line);
            // The "new line" row is made clickable only when at least one followed topic is shown.
            newLine.setOnClickListener(new NewLineClickListener(this));
        } else {
            attention_lv.setVisibility(View.GONE);
        }
    }

    private void bindHotTopics(TopicTopBean topBean) {
        int hotCount;
        List<TopicListBean> recommends = topBean.getRecommendSubs();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8 dp right margin for each row; 24 px at density 3.
        layoutParams.rightMargin = (int) (8 * density);
        if (recommends != null && recommends.size() > 0) {
            LinearLayout hotListView = (LinearLayout) headView.findViewById(R.id.ll_tmh_hot_container);
            View hotLine = headView.findViewById(R.id.ll_tmh_hot_line);
            hotLine.setOnClickListener(new HotLineClickListener(this));

            hotCount = recommends.size();
            boolean odd = hotCount % 2 == 1;
            // Two topics go in each row, so the row count is n/2 rounded up. Five topics give 3
            // rows, and the last row shows only its left half.
            int count = odd ? (hotCount / 2 + 1) : hotCount / 2;

            View rl_igtl_right;
            View view_igtl_line;
            for (int i = 0; i < count; i++) {
                LinearLayout likeItem = (LinearLayout) View.inflate(getActivity(), R.layout.item_gridview_topic_like, null);
                // The left half of row i shows topic 2i and the right half shows topic 2i+1.
                TopicListBean bean = recommends.get(i * 2);
                if (bean != null) {
                    String imageId = bean.getImageId();
                    RoundImageView iv_portrait = (RoundImageView) likeItem.findViewById(R.id.iv_igtl_portrait);
                    ImageLoader.getInstance().displayUrlAvatar(imageId, iv_portrait);
                    TextView tv_title = (TextView) likeItem.findViewById(R.id.tv_igtl_title);
                    tv_title.setText("#" + bean.getTitle() + "#");
                    TextView tv_desc = (TextView) likeItem.findViewById(R.id.tv_igtl_desc);
                    StringBuilder desBuilder = new StringBuilder();
                    desBuilder.append(bean.getActionCount()).append("人参与 | ").append(bean.getDynamicCount()).append("条动态");
                    tv_desc.setText(desBuilder.toString());
                    View rl_igtl_left = likeItem.findViewById(R.id.rl_igtl_left);
                    // Each half is (screen width − 40 dp) / 2 wide and 48 dp tall. At 1080 px and
                    // density 3 that is 480 × 144 px.
                    rl_igtl_left.getLayoutParams().width = (int) ((displayMetrics.widthPixels - 40 * density) / 2);
                    rl_igtl_left.getLayoutParams().height = (int) (48 * density);
                    rl_igtl_left.requestLayout();
                    rl_igtl_left.setOnClickListener(new HotLeftClickListener(this, bean, i));
                }

                // On the last row of an odd count, the right half and its divider are hidden
                // because there is no topic 2i+1.
                if (i == (count - 1) && odd) {
                    rl_igtl_right = likeItem.findViewById(R.id.rl_igtl_right);
                    rl_igtl_right.setVisibility(View.GONE);
                    view_igtl_line = likeItem.findViewById(R.id.view_igtl_line);
                    view_igtl_line.setVisibility(View.GONE);
                } else {
                    bean = recommends.get(i * 2 + 1);
                    if (bean != null) {
                        String imageId = bean.getImageId();
                        RoundImageView iv_portrait = (RoundImageView) likeItem.findViewById(R.id.iv_igtl_portrait_right);
                        ImageLoader.getInstance().displayUrlAvatar(imageId, iv_portrait);
                        TextView tv_title = (TextView) likeItem.findViewById(R.id.tv_igtl_title_right);
                        tv_title.setText("#" + bean.getTitle() + "#");
                        TextView tv_desc = (TextView) likeItem.findViewById(R.id.tv_igtl_desc_right);
                        StringBuilder desBuilder = new StringBuilder();
                        desBuilder.append(bean.getActionCount()).append("人参与 | ").append(bean.getDynamicCount()).append("条动态");
                        tv_desc.setText(desBuilder.toString());
                        rl_igtl_right = likeItem.findViewById(R.id.rl_igtl_right);
                        rl_igtl_right.setLayoutParams(new LinearLayout.LayoutParams((int) (displayMetrics.widthPixels - 40 * density) / 2, (int) (48 * density)));
                        rl_igtl_right.requestLayout();
                        rl_igtl_right.setOnClickListener(new HotRightClickListener(this, bean, i));
                    }
                }
                hotListView.addView(likeItem, layoutParams);
                View v = new View(activity);
                v.setBackgroundResource(R.color.iOS7_e0__district);
                // A 2 px separator goes between rows, but not after the last row.
                if (i != count - 1) {
                    hotListView.addView(v, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 2));
                }
            }
            headView.findViewById(R.id.ll_tmh_recommend).setVisibility(View.VISIBLE);
        } else {
            headView.findViewById(R.id.ll_tmh_recommend).setVisibility(View.GONE);
        }
    }

    private void bindHeadlines(TopicTopBean topBean) {
        List<MixFeedItemBvo> headlines = topBean != null ? topBean.getHeadlines() : null;
        if (headlines != null && headlines.size() > 0) {
            // The old banner is destroyed first, so headlineHolder, which the lifecycle methods
            // pause, resume and destroy, always points to the only active banner.
            if (headlineHolder != null) {
                headlineHolder.destory();
                headlineHolder = null;
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (displayMetrics.widthPixels * headlineRatio));

            headlineHolder = new HeadlineBanner(this, (LinearLayout) headView
                    .findViewById(R.id.ll_tmh_container), getActivity(), headlines, lp);

            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (displayMetrics.widthPixels * headlineRatio));

            headlineHolder.setContainerLayoutParams(vp);
            // The list view is passed to the banner's pager as its request-event view.
            headlineHolder.getViewPager().setRequestEventView(listView);
            headView.findViewById(R.id.ll_tmh_container).setVisibility(View.VISIBLE);
        } else {
            headView.findViewById(R.id.ll_tmh_container).setVisibility(View.GONE);
        }
    }

    public LoadMoreListView getListView() {
        return listView;
    }

}
