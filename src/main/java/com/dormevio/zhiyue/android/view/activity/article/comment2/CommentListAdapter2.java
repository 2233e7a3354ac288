/*
 * Shows an article's comments in a LoadMoreListView through an inner CommentListAdapter, fetching
 * pages with a CommentLoader and keeping the list footer in step. The constructor builds the
 * adapter with an empty list, wires the pull-to-refresh and scroll listeners, shows any prefetched
 * CommentBvos and can start a first-page load. load, restore and reload request from the start
 * (floor null) and report to loadCallback. loadNext and refresh continue after the last shown
 * comment and report to refreshCallback. The author, page and entityType from the last load are
 * kept, so paging and reload reuse them.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvos;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.manager.ArticleBuilder;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.view.task.CommentLoader;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoPreviewActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleSecondHandActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter2 {

    /**
     * Passed from the constructor to ReloadRefreshListener, or to ListRefreshListener by
     * setPullToRefresh.
     */
    public static interface CommentListListener {

        public void onRefresh();
    }

    final Activity activity;
    final LoadMoreListView listView;
    CommentBvos cmts;
    View headerView;
    final VoicePlayer voicePlayer;
    CommentListAdapter adapter;
    CommentLoader commentLoader;
    boolean grabEnabled = false;
    /**
     * Read by refreshFooter: when true the footer offers more loading, otherwise it shows an end
     * or empty hint.
     */
    boolean hasMore;
    int page;
    int entityType;
    int viewMode;
    /**
     * restore scrolls the list back to these offsets.
     */
    int scrollX;
    int scrollY;
    String emptyHint, endHint;
    String author;
    List<ArticleComment> hot;
    ArticleForumNewActivity.ForumListener forumListener;
    CommentListListener loadListener;
    BaseAdapter winnerAdapter;

    public void setForumListener(ArticleForumNewActivity.ForumListener forumListener) {
        this.forumListener = forumListener;
    }

    /**
     * The full constructor; the shorter ones delegate here with defaults. floor, when it is a
     * digit string, picks the list index selected once setup is done.
     */
    public CommentListAdapter2(Activity activity, LoadMoreListView listView, View headerView, String articleId,
                               UserInfo userInfo, final CommentMenu.CommentClickListener clickListener, CommentMenu.CommentReplyListener replyListener,
                               VoicePlayer voicePlayer, int page, int entityType, String emptyHint, String endHint, CommentBvos cmts,
                               boolean refresh, boolean likeEnabled, final String userName, boolean pullToRefresh, final CommentListListener listener,
                               CommentListAdapter.CommentLoadListener loadListener, String floor) {
        this.activity = activity;
        this.listView = listView;
        this.cmts = cmts;
        ZhiyueApplication app = (ZhiyueApplication) activity.getApplicationContext();
        this.headerView = headerView;
        this.voicePlayer = voicePlayer;
        commentLoader = new CommentLoader(app.getModel(), articleId);
        // The adapter starts with an empty list; prefetched comments are handed over later through
        // setData.
        adapter = new CommentListAdapter(activity, headerView, loadListener, userInfo, this.voicePlayer,
                new ArrayList<ArticleComment>(), clickListener, replyListener, likeEnabled, userName);

        listView.setAdapter(adapter);

        // hasMore is false before the first refreshFooter, so the footer starts in the no-more
        // state with an empty hint.
        hasMore = false;

        this.page = page;
        this.entityType = entityType;
        this.emptyHint = emptyHint;
        this.endHint = endHint;
        listView.setPullToRefreshEnabled(pullToRefresh);
        if (pullToRefresh) {
            listView.setOnRefreshListener(new ReloadRefreshListener(this, listView, listener));
        }
        listView.setOnScrollListener(new ScrollListener(this, activity, listView));
        refreshFooter("");
        // Prefetched data path: CommentBvos is copied into ArticleComments, with items and hot
        // converted by ArticleBuilder.transform, before the items reach the adapter.
        if (cmts != null && cmts.getItems() != null && cmts.getItems().size() > 0) {
            ArticleComments articleComments = new ArticleComments();
            articleComments.setNext(cmts.getNext());
            articleComments.setTotal(cmts.getTotal());
            articleComments.setWinners(cmts.getWinners());
            articleComments.setLikes(cmts.getLikes());
            articleComments.setItems(cmts.getItems() == null ? null : ArticleBuilder.transform(cmts.getItems()));
            articleComments.setUsers(cmts.getUsers());
            articleComments.setHot(cmts.getHot() == null ? null : ArticleBuilder.transform(cmts.getHot()));
            if (activity instanceof ArticleForumActivity || activity instanceof ArticleSecondHandActivity) {
                ArticleForumActivity forumActivity = (ArticleForumActivity) activity;
                forumActivity.setHotComments(articleComments.getHot());
            }
            adapter.setData(articleComments.getItems());
            // The empty view is made visible when there is data and hidden when there is none.
            listView.emptyLayout.emptyView.setVisibility(View.VISIBLE);
            // A next of "-1" marks the last page. For example, next "-1" gives setHasMore(false),
            // and since the adapter now holds comments the footer shows endHint.
            setHasMore(!StringUtils.equals(cmts.getNext(), "-1"));
        } else {
            // 隐藏 emptyView
            listView.emptyLayout.emptyView.setVisibility(View.GONE);
            setHasMore(false);
        }
        // Runs after any prefetched data is shown, so the first-page result arrives through
        // loadCallback with author null and selection 0.
        if (refresh) {
            load(null, page, entityType, 0);
        }
        // Only digit strings reach parseInt: "12" selects list index 12, while an empty or
        // non-numeric floor leaves the selection alone.
        if (!TextUtils.isEmpty(floor) && TextUtils.isDigitsOnly(floor)) {
            int index = Integer.parseInt(floor);
            listView.setSelection(index);
        }
    }

    /**
     * Defaults to refresh true and no userName, then goes on through the overloads below.
     */
    public CommentListAdapter2(Activity context, LoadMoreListView listView, View headerView, String articleId,
                               UserInfo user, CommentMenu.CommentClickListener clickListener, CommentMenu.CommentReplyListener replyListener,
                               VoicePlayer voicePlayer, int page, int entityType, String emptyHint, String endHint,
                               CommentBvos cmts, boolean likeEnabled, CommentListAdapter.CommentLoadListener loadListener) {
        this(context, listView, headerView, articleId, user, clickListener, replyListener, voicePlayer, page, entityType,
                emptyHint, endHint, cmts, true, likeEnabled, null, loadListener);
    }

    /**
     * Defaults to pull-to-refresh off.
     */
    public CommentListAdapter2(Activity context, LoadMoreListView listView, View headerView, String articleId,
                               UserInfo user, CommentMenu.CommentClickListener clickListener, CommentMenu.CommentReplyListener replyListener,
                               VoicePlayer voicePlayer, int page, int entityType, String emptyHint, String endHint,
                               CommentBvos cmts, boolean refresh, boolean likeEnabled, String userName,
                               CommentListAdapter.CommentLoadListener loadListener) {
        this(context, listView, headerView, articleId, user, clickListener, replyListener, voicePlayer, page, entityType,
                emptyHint, endHint, cmts, refresh, likeEnabled, userName, false, loadListener);
    }

    /**
     * Defaults to no CommentListListener.
     */
    public CommentListAdapter2(Activity context, LoadMoreListView listView, View headerView, String articleId,
                               UserInfo user, CommentMenu.CommentClickListener clickListener, CommentMenu.CommentReplyListener replyListener,
                               VoicePlayer voicePlayer, int page, int entityType, String emptyHint, String endHint,
                               CommentBvos cmts, boolean refresh, boolean likeEnabled, String userName, boolean pullToRefresh,
                               CommentListAdapter.CommentLoadListener loadListener) {
        this(context, listView, headerView, articleId, user, clickListener, replyListener, voicePlayer, page, entityType,
                emptyHint, endHint, cmts, refresh, likeEnabled, userName, pullToRefresh, null, loadListener);
    }

    /**
     * Defaults to no floor, so no initial selection is made.
     */
    public CommentListAdapter2(Activity context, LoadMoreListView listView, View headerView, String articleId,
                               UserInfo user, CommentMenu.CommentClickListener clickListener, CommentMenu.CommentReplyListener replyListener,
                               VoicePlayer voicePlayer, int page, int entityType, String emptyHint, String endHint,
                               CommentBvos cmts, boolean refresh, boolean likeEnabled, String userName, boolean pullToRefresh,
                               CommentListListener listener, CommentListAdapter.CommentLoadListener loadListener) {
        this(context, listView, headerView, articleId, user, clickListener, replyListener, voicePlayer, page, entityType,
                emptyHint, endHint, cmts, refresh, likeEnabled, userName, pullToRefresh, listener, loadListener, null);
    }

    /**
     * Reuses the author, page and entityType of the last load and selects position 0.
     */
    public void reload() {
        load(author, page, entityType, 0);
    }

    public void loadPage(int position) {
        load(author, page, entityType, position);
    }

    public void selectPosition(int position) {
        listView.setSelection(position);
    }

    public void smoothScrollTo(int position) {
        ListView lv = listView.getRefreshableView();
        lv.smoothScrollToPositionFromTop(1, -position);
    }

    /**
     * Stores the parameters so that reload, loadPage and loadNext reuse them. A null floor
     * requests from the beginning. The selection is set right after the request is issued, not
     * when its result arrives.
     */
    public void load(String author, int page, int entityType, int position) {
        this.author = author;
        this.page = page;
        this.entityType = entityType;
        commentLoader.loadComments(null, 0, author, page, entityType, loadCallback);
        listView.setSelection(position);
    }

    /**
     * Same request as load, but the list returns to the saved scrollX and scrollY instead of
     * selecting a position.
     */
    public void restore(String author, int page, int entityType) {
        this.author = author;
        this.page = page;
        this.entityType = entityType;
        commentLoader.loadComments(null, 0, author, page, entityType, loadCallback);
        listView.scrollTo(scrollX, scrollY);
    }

    public void setLikeEnabled(boolean likeEnabled) {
        adapter.setLikeEnabled(likeEnabled);
    }

    public void stopRefreshing() {
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    /**
     * With no more data, sets the no-more text. For forum and tougao activities with an empty
     * adapter it hides the no-data image and the all-comment tag; in every other case it shows the
     * tag. With more data it installs a LoadMoreCallback.
     */
    private void updateFooter(boolean hasMore, String hint) {
        if (!hasMore) {
            listView.setNoMoreText(hint);
            listView.setNoMoreData();
            if ((activity instanceof ArticleForumNewActivity || activity instanceof ArticleForumActivity
                    || activity instanceof TougaoPreviewActivity)
                    && (adapter == null || adapter.getComments() == null || adapter.getComments().size() <= 0)) {
                listView.setNoDataImageVisible(false);
                // The tag view is looked up on the activity and may be absent from its layout,
                // hence the null checks.
                if (activity.findViewById(R.id.lay_all_comment_tag) != null) {
                    activity.findViewById(R.id.lay_all_comment_tag).setVisibility(View.GONE);
                }
            } else {
                if (activity.findViewById(R.id.lay_all_comment_tag) != null) {
                    activity.findViewById(R.id.lay_all_comment_tag).setVisibility(View.VISIBLE);
                }
            }
        } else {
            listView.setMore(new LoadMoreCallback(this));
        }
    }

    /**
     * Picks the footer hint. With comments present it is endHint. With no comments it is endHint
     * in the two forum activities and emptyHint elsewhere. When hasMore is true the hint stays ""
     * and updateFooter does not use it.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        String hint = "";
        if (!hasMore) {
            if (adapter != null && adapter.getComments() != null && adapter.getComments().size() > 0) {
                hint = endHint;
            } else {
                if (activity instanceof ArticleForumNewActivity || activity instanceof ArticleForumActivity) {
                    hint = endHint;
                } else {
                    hint = emptyHint;
                }
            }
        }
        refreshFooter(hint);
    }

    /**
     * Loads the page after the last shown comment, using the current loader.
     */
    public void refresh() {
        loadNext(commentLoader);
    }

    /**
     * Inserts the new comment at the top (index 0) and sends the stored hot list back to a forum
     * activity.
     */
    public void addComment(ArticleComment comment) {
        adapter.getComments().add(0, comment);
        adapter.notifyDataSetChanged();
        if (activity instanceof ArticleForumActivity || activity instanceof ArticleSecondHandActivity) {
            ArticleForumActivity forumActivity = (ArticleForumActivity) activity;
            forumActivity.setHotComments(hot);
        }
    }

    /**
     * Like the constructor's prefetch path, but winners, likes and hot are not copied. In the
     * empty case the adapter's loading state is also cleared.
     */
    public void bindComments(CommentBvos bvos) {
        if (bvos != null && bvos.getItems() != null && bvos.getItems().size() > 0) {
            ArticleComments articleComments = new ArticleComments();
            articleComments.setNext(bvos.getNext());
            articleComments.setTotal(bvos.getTotal());
            articleComments.setItems(bvos.getItems() == null ? null : ArticleBuilder.transform(bvos.getItems()));
            articleComments.setUsers(bvos.getUsers());
            adapter.setData(articleComments.getItems());
            listView.emptyLayout.emptyView.setVisibility(View.VISIBLE);
            setHasMore(!StringUtils.equals(bvos.getNext(), "-1"));
        } else {
            listView.emptyLayout.emptyView.setVisibility(View.GONE);
            setHasMore(false);
            adapter.setLoading(false);
        }
    }

    /**
     * 加载评论
     */
    CommentLoader.CommentsModelCallback loadCallback = new LoadCallback(this);

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        adapter.setViewMode(viewMode);
    }

    public void setCommentLoader(CommentLoader commentLoader) {
        this.commentLoader = commentLoader;
    }

    /**
     * Field initializers run before any constructor body, so both callbacks already exist when the
     * constructor calls load.
     */
    CommentLoader.CommentsModelCallback refreshCallback = new RefreshCallback(this);

    /**
     * A refresh listener is installed only when enabling; it is a ListRefreshListener rather than
     * the constructor's ReloadRefreshListener.
     */
    public void setPullToRefresh(boolean pullToRefresh, final CommentListListener listener) {
        listView.setPullToRefreshEnabled(pullToRefresh);
        if (pullToRefresh) {
            listView.setOnRefreshListener(new ListRefreshListener(this, listener));
        }
    }

    public void setActionListener(CommentListAdapter.CommentActionListener actionListener) {
        adapter.setActionListener(actionListener);
    }

    public void updateComment(ArticleComment comment) {
        adapter.updateComment(comment);
    }

    public void setLoading(boolean loading) {
        adapter.setLoading(loading);
    }

    void refreshFooter(String hint) {
        updateFooter(hasMore, hint);
    }

    /**
     * Uses the last shown comment's id as the cursor: with ids [a, b, c] the request starts after
     * "c". With an empty or null list the floor is null, the same as a first-page request.
     */
    public void loadNext(CommentLoader loader) {
        List<ArticleComment> cmt = adapter.getComments();
        String floor = cmt != null && cmt.size() > 0 ? cmt.get(cmt.size() - 1).getId() : null;
        loader.loadComments(floor, 0, author, page, entityType, refreshCallback);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void loadComments(String author, int page, int entityType, int position) {
        load(author, page, entityType, position);
    }

    /**
     * Told after each first-page load, so a second list (hot comments) can follow it.
     */
    public void setLoadListener(CommentListListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Can only turn loading more off. With hasMore false, enabled true still gives false. Because
     * hasMore itself is overwritten, a later call with true does not bring it back; only a fresh
     * setHasMore or bind does.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        setHasMore(enabled && hasMore);
    }

    public void setWinnerAdapter(BaseAdapter winnerAdapter) {
        this.winnerAdapter = winnerAdapter;
    }

    /**
     * Status 3 is a running grab.
     */
    public void setGrabStatus(int status) {
        grabEnabled = status == 3;
    }

    /**
     * Expects the adapter's list to be non-null.
     */
    public boolean hasComments() {
        return adapter.getComments().size() > 0;
    }

    /**
     * 加载抽楼评论
     */
    public void bindGrabComments(String ads, CommentBvos floorComments, boolean grabEnabled) {
        this.grabEnabled = grabEnabled;
        if (floorComments != null && floorComments.getItems() != null && floorComments.getItems().size() > 0) {
            ArticleComments articleComments = new ArticleComments();
            // For example, if next is "31" and the last item's floor is "30", next becomes "30".
            // Only a resulting "-1" ends loading more, as the check below shows.
            String next = "";

            // Next 与 items 中最后一个评论的 Floor 不一致时用该 Floor，一致时用 Next
            if (!StringUtils.equals(floorComments.getNext(),
                    floorComments.getItems().get(floorComments.getItems().size() - 1).getFloor())) {
                next = floorComments.getItems().get(floorComments.getItems().size() - 1).getFloor();
            } else {
                next = floorComments.getNext();
            }
            articleComments.setNext(next);
            articleComments.setTotal(floorComments.getTotal());

            if (floorComments.getItems() != null && floorComments.getItems().size() > 0) {
                // Items with empty text take the ads string. The bvos are changed before the
                // transform, so the adapter shows that text.
                for (CommentBvo bvo : floorComments.getItems()) {
                    if (bvo == null) continue;
                    if (StringUtils.isEmpty(bvo.getText())) {
                        bvo.setText(ads);
                    }
                }
            }

            articleComments.setItems(floorComments.getItems() == null ? null : ArticleBuilder.transform(floorComments.getItems()));
            // Grab users are stored together with the region name from the same response.
            articleComments.setGrabUsers(floorComments.getUsers(), floorComments.getRegionName());
            adapter.setData(articleComments.getItems());
            setHasMore(!StringUtils.equals(next, "-1"));
        } else {
            // With no floor comments, falls back to a normal load using the stored author, page
            // and entityType, selecting position 2.
            loadPage(2);
        }
    }
}
