/*
 * Feeds a list of article comments, optionally headed by a caller-supplied header row, and shows a
 * loading or empty placeholder when there are no comments. Each comment row is inflated once and
 * tagged with a CommentViewHolder that caches its child views. bindComment refills the row
 * whenever it is reused. Row taps go to listener classes in this package that receive the holder,
 * which exposes the adapter and its views. Like results come back through LikeResultHandler, which
 * edits the comment model and the row, then asks the list to redraw.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioUtils;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextView;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.activity.helpers.CreatorCardHolder;
import com.dormevio.zhiyue.android.view.widget.CommentAgreeAvatarLayout;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;
import com.dormevio.zhiyue.android.view.widget.VoiceCommentView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    final Activity activity;
    /**
     * Player shared by every voice row; handed to each holder's init when a voice comment is
     * bound.
     */
    final VoicePlayer voicePlayer;
    /**
     * The caller's list instance; setData and addComments change its contents in place, and every
     * row position indexes into it.
     */
    List<ArticleComment> comments;
    /**
     * Chooses which placeholder the empty state shows; set by setLoading and cleared by setData.
     */
    boolean isLoading = false;
    UserInfo currentUser;

    /**
     * Set once from the constructor's likeEnabled argument; when false, bindComment hides the like
     * button and skips all like-state binding.
     */
    private boolean likesEnabled;
    /**
     * Changed by setLikeEnabled; controls whether both the reply and like buttons are visible on
     * every row.
     */
    boolean likeEnabled = true;


    /**
     * Used only in the constructor's image-size formula, as 3dp per column.
     */
    private int gridColumns = 2;
    private int maxColumns = 5;
    /**
     * Side length in pixels of each comment image cell, computed once in the constructor.
     */
    private int imageSize = 0;
    /**
     * Limit passed with every call that fills a row's agree-user avatar strip.
     */
    private final int avatarCount = 5;

    /**
     * Passed to every user card together with the comment's creator.
     */
    String ownerId;
    float density;
    ZhiyueModel zhiyueModel;

    CommentActionListener actionListener;
    /**
     * Passed through to each user card; setViewMode does not redraw, so a new mode shows as rows
     * are next bound.
     */
    int viewMode;

    public interface CommentLoadListener {
        public void onLoadRequested();
    }


    public interface CommentActionListener {
        public void onCommentLiked(ArticleComment comment);

        public void onCommentUnliked(ArticleComment comment);
    }

    CommentLoadListener loadListener;
    View headerView;
    /**
     * Invoked with the comment id and author name when the reply item of the action menu is
     * chosen.
     */
    CommentCallbacks.CommentClickListener replyCallback;
    CommentCallbacks.CommentReplyListener clickListener;

    public CommentListAdapter(Activity activity, View headerView, CommentLoadListener loadListener, UserInfo uInfo,
                              VoicePlayer player,
                              List<ArticleComment> comments, CommentCallbacks.CommentClickListener replyCallback, CommentCallbacks.CommentReplyListener replyListener, boolean likeEnabled, String ownerId) {
        this.activity = activity;
        this.headerView = headerView;
        this.loadListener = loadListener;
        this.voicePlayer = player;
        this.comments = comments;
        this.replyCallback = replyCallback;
        this.clickListener = replyListener;
        this.currentUser = uInfo;
        this.likesEnabled = likeEnabled;
        this.ownerId = ownerId;
        this.zhiyueModel = ((ZhiyueApplication) activity.getApplication())
                .getModel();

        // Density converts the fixed dp amounts below into pixels.
        density = activity.getResources().getDisplayMetrics().density;

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Subtracts 70dp, 45dp and 3dp per grid column from the screen width; a 1080-pixel screen
        // at density 2 gives 1080 - 140 - 90 - 12 = 838.
        float width = screenWidth - 70 * density - 45 * density - gridColumns * 3 * density;
        // Splits the rest three ways less 3dp, so 838 / 3 - 6 = 273.33, truncated to 273 pixels.
        imageSize = (int) (width / 3.0f - density * 3);
    }

    public List<ArticleComment> getComments() {
        return comments;
    }

    /**
     * Replaces the contents of the existing list rather than the reference, so the caller's list
     * sees the change; a null argument just empties it. If the adapter holds no list, nothing
     * changes and no redraw is requested.
     */
    public void setData(List<ArticleComment> comments) {
        // Any delivered data ends the loading state, so an empty result then shows the no-comments
        // placeholder.
        isLoading = false;

        if (this.comments != null) {
            this.comments.clear();
            if (comments != null) {
                this.comments.addAll(comments);
            } else {
                this.comments.addAll(new ArrayList<ArticleComment>());
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Redraws at once so every visible row re-applies the reply and like button visibility.
     */
    public void setLikeEnabled(boolean likeEnabled) {
        this.likeEnabled = likeEnabled;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments; null or empty input is ignored without a redraw.
     */
    public void addComments(List<ArticleComment> comments) {

        if (comments != null && comments.size() > 0) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
    }

    @Override
    public int getCount() {
        // With a header, an empty list still yields two rows (header plus one placeholder) and n
        // comments yield n + 1, so 3 comments give 4. Without a header the count is just the
        // number of comments, and no placeholder row is counted.
        return headerView != null ? comments.size() == 0 ? comments.size() + 2 : comments.size() + 1 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers work from getComments and positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw adapter position, so it includes the header offset.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        // Position 0 is the header whenever one is set; it is returned as is, never recycled.
        if (position == 0 && headerView != null) {
            result = headerView;
        } else {
            // Turns the adapter position into an index into comments once the header row is
            // skipped.
            if (headerView != null)
                --position;
            // For an empty list only the single placeholder row can be requested here, since
            // getCount adds just one extra row.
            if (comments.size() == 0) {
                if (isLoading)
                    result = activity.getLayoutInflater().inflate(
                            R.layout.forum_post_loading, null);
                else
                    result = activity.getLayoutInflater().inflate(
                            R.layout.forum_post_none, null);
            } else {
                // Only views tagged with a CommentViewHolder are reused, so a recycled header or
                // placeholder view is never rebound as a comment.
                if (convertView != null && convertView.getTag() != null
                        && (convertView.getTag() instanceof CommentViewHolder)) {
                    result = convertView;
                } else {
                    // New rows get their holder here; the binding below runs for both new and
                    // recycled rows.
                    result = createCommentView(comments.get(position));
                }

                ArticleComment comment = comments.get(position);
                CommentViewHolder holder = (CommentViewHolder) result.getTag();
                // Rebinding on every call is what makes a recycled row show the comment now at
                // this position.
                holder.bindComment(comment, position);

                // A new touch listener pointing back at this adapter is attached on every bind.
                result.setOnTouchListener(new CommentTouchListener(this));
            }
        }
        return result;
    }

    /**
     * Inflates a comment row and stores its holder as the view tag, which getView later checks to
     * recognise reusable rows.
     */
    private View createCommentView(ArticleComment comment) {
        final View view = activity.getLayoutInflater().inflate(
                R.layout.forum_post, null);
        CommentViewHolder holder = new CommentViewHolder(view, comment);

        view.setTag(holder);
        return view;
    }

    /**
     * Builds one square grid cell imageSize pixels wide, with AbsListView layout params for use
     * inside the grid, cropped to fill and not focusable. The image itself is requested at 300 by
     * 300 whatever the cell size.
     */
    private ImageView createImageView(String url) {
        android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                imageSize, imageSize);
        ImageView imgView = new ImageView(activity);
        imgView.setLayoutParams(lp);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setFocusable(false);

        ImageLoader.getInstance().loadSized(imgView, url, 300, 300);
        return imgView;
    }

    /**
     * Caches the views of one comment row and binds a comment into them, and drives the row's
     * voice controls through the state hook it overrides from VoiceCommentView.
     */
    class CommentViewHolder extends VoiceCommentView {

        View view;
        // outer adapter, used by the listeners of this package
        final CommentListAdapter adapter = CommentListAdapter.this;
        /**
         * The comment given at construction; bindComment takes the one to show as a parameter and
         * builds its listeners from that.
         */
        ArticleComment comment;

        EmoticonTextView contentText;

        View voiceView;

        GridViewForEmbed imageGrid;

        View replyView;
        TextView likeView;
        TextView likeCountView;
        CreatorCardHolder userInfoView;
        CommentAgreeAvatarLayout avatarLayout;
        View quoteView;
        RelativeLayout voicePlayLayout;
        TextView quoteNameView;
        TextView quoteFloorView;
        TextView quoteMessageView;
        List<ImageView> imageViews;
        View dividerView;

        CommentViewHolder(View view, ArticleComment comment) {
            this.view = view;
            this.comment = comment;
            // clickArea and the voice fields recordIcon, animationView, pauseIcon, durationText
            // and progressBar are inherited from VoiceCommentView and are assigned here from this
            // row's layout.
            this.clickArea = view;

            contentText = (EmoticonTextView) view.findViewById(R.id.post_text);

            voiceView = view.findViewById(R.id.post_voice);
            // The voice controls are looked up inside the voice container, not the whole row.
            recordIcon = (ImageView) voiceView.findViewById(R.id.btn_play);
            animationView = (ImageView) voiceView
                    .findViewById(R.id.btn_pause);
            pauseIcon = (ImageView) voiceView.findViewById(R.id.btn_continue);
            durationText = (EmoticonTextView) voiceView
                    .findViewById(R.id.comment_length);
            progressBar = (ProgressBar) voiceView
                    .findViewById(R.id.progressBar);

            imageGrid = (GridViewForEmbed) view
                    .findViewById(R.id.post_images_grid);
            // The card helper finds its own views within the row.
            userInfoView = new CreatorCardHolder(view, null);
            replyView = view.findViewById(R.id.tv_fp_reply);
            likeView = (TextView) view.findViewById(R.id.tv_fp_like);
            likeCountView = (TextView) view.findViewById(R.id.tv_comment_like_count);
            avatarLayout = (CommentAgreeAvatarLayout) view.findViewById(R.id.agree_images_layout);
            quoteView = view.findViewById(R.id.lay_comment_quote);
            voicePlayLayout = (RelativeLayout) view.findViewById(R.id.lay_voice_play);
            quoteNameView = (TextView) view.findViewById(R.id.text_quote_name);
            quoteFloorView = (TextView) view.findViewById(R.id.text_quote_floor);
            quoteMessageView = (TextView) view.findViewById(R.id.text_quote_message);
            imageViews = new ArrayList<ImageView>();
            dividerView = view.findViewById(R.id.line_article_item);
            loadDefaultFrames(activity);
        }

        @Override
        protected void applyState(VoiceCommentView.PlayerState state) {
            switch (state) {
                case NULL:
                    recordIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    animationView.setVisibility(View.INVISIBLE);
                    frameAnimation.stop();
                    break;
                case LOADING:
                    recordIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    animationView.setVisibility(View.INVISIBLE);
                    frameAnimation.stop();
                    break;
                case PLAYING:
                    recordIcon.setVisibility(View.GONE);
                    pauseIcon.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    animationView.setVisibility(View.VISIBLE);
                    frameAnimation.start();
                    break;
                case PAUSING:
                    recordIcon.setVisibility(View.GONE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    animationView.setVisibility(View.VISIBLE);
                    frameAnimation.stop();
                    break;
            }
        }

        /**
         * Sets both the shown and the hidden case of every part, because a recycled row still
         * carries the previous comment's text, visibility and listeners.
         */
        void bindComment(ArticleComment comment, int position) {
            // A null entry collapses the row.
            if (comment == null) {
                view.setVisibility(View.GONE);
                return;
            } else {
                view.setVisibility(View.VISIBLE);
                // The top divider is hidden only for the first comment.
                if (position == 0)
                    view.findViewById(R.id.frist_line_item).setVisibility(View.GONE);
                else
                    view.findViewById(R.id.frist_line_item).setVisibility(View.VISIBLE);
            }

            UserInfo userInfo = comment.getUser();

            // user info
            if (userInfo != null) {
                // With user details the card also gets region, address, level, badges, role and
                // gender, and the user area gets a click listener bound to this comment. A
                // creation time of 0 or less is shown as the literal "0" instead of being
                // formatted.
                userInfoView
                        .bindCard(
                                activity,
                                comment.getCreater(),
                                ownerId,
                                comment.getUserName(),
                                comment.getUserImageId(),
                                comment.getCreateTime() > 0 ? DateUtils.formatTime(comment.getCreateTime())
                                        : "0",
                                String.format(
                                        activity.getString(R.string.forum_replayer_no),
                                        comment.getFloor()),
                                userInfo.getRegion(), userInfo.getAddr(),
                                userInfo.getLevel(), userInfo.isTalent(),
                                userInfo.isAdmin(),
                                userInfo.getRoleTitle(),
                                userInfo.getGender(),
                                viewMode);


                view.findViewById(R.id.lay_user_info).setOnClickListener(
                        new CommentUserClickListener(this, comment));
            } else {
                // Without user details only name, avatar, time and floor are filled. The user-area
                // listener is removed so a recycled row does not keep the previous comment's
                // handler.
                userInfoView
                        .bindCard(
                                activity,
                                comment.getCreater(),
                                ownerId,
                                comment.getUserName(),
                                comment.getUserImageId(),
                                DateUtils.formatTime(comment.getCreateTime()),
                                String.format(
                                        activity.getString(R.string.forum_replayer_no),
                                        comment.getFloor()), null, null, 0, false, false, null, null, viewMode);
                view.findViewById(R.id.lay_user_info).setOnClickListener(null);
            }

            // Reply and like buttons follow the runtime switch set by setLikeEnabled.
            if (likeEnabled) {
                replyView.setVisibility(View.VISIBLE);
                likeView.setVisibility(View.VISIBLE);
            } else {
                replyView.setVisibility(View.GONE);
                likeView.setVisibility(View.GONE);
            }

            // 回复
            replyView.setOnClickListener(new CommentReplyClickListener(this, comment));
            if (comment != null) {
                // 点赞
                if (likesEnabled) {
                    // Any non-zero liked flag marks the button selected; the action menu later
                    // reads that state to choose like or unlike.
                    if (comment.getLiked() == 0) {
                        likeView.setSelected(false);
                    } else {
                        likeView.setSelected(true);
                    }
                    // Counts above 999 show "999+" in both views; otherwise only the count view
                    // gets the 人 suffix, so 12 likes show "12人" and "12", while 1000 shows "999+"
                    // in both.
                    if (comment.getLikes() > 0) {
                        likeCountView.setText(comment.getLikes() > 999 ? "999+" : String.valueOf(comment.getLikes()) + "人");
                        likeView.setText(
                                comment.getLikes() > 999 ? "999+" : String.valueOf(comment.getLikes()));
                    } else {
                        // A count of zero or less clears the count text and falls back to the
                        // plain like label.
                        likeCountView.setText("");
                        likeView.setText(R.string.like_with_num);
                    }
                    // Null users and users without an avatar are skipped; the remaining avatars go
                    // to the strip with the comment's full like count and the avatarCount limit.
                    if (comment.getAgreeUsers() != null && comment.getAgreeUsers().size() > 0) {
                        List<String> images = new ArrayList<>();
                        for (AgreeUser user : comment.getAgreeUsers()) {
                            if (user != null && user.getAvatar() != null) {
                                images.add(user.getAvatar());
                            }

                        }
                        avatarLayout.showAvatars(images, comment.getLikes(), avatarCount);
                        avatarLayout.setOnClickListener(new AgreeUsersClickListener(this, comment));
                    } else {
                        // With no agree users the strip is given nothing to show.
                        avatarLayout.showAvatars(null, 0, avatarCount);
                    }


                    // The like listener is rebuilt on every bind so it acts on the comment now in
                    // this row.
                    likeView.setOnClickListener(new CommentLikeClickListener(this, comment));
                } else {
                    // With likes disabled at construction the like button stays hidden whatever
                    // likeEnabled says.
                    likeView.setVisibility(View.GONE);
                }

            }

            // 操作菜单
            view.setOnClickListener(new CommentMenuClickListener(this, comment));

            voicePlayLayout.setOnClickListener(new VoicePlayClickListener(this));


            // content
            switch (comment.getType()) {
                // Type 0 is a text comment, optionally with images.
                case 0:
                    // Blank text hides the text view instead of leaving an empty line.
                    if (StringUtils.isNotBlank(comment.getText())) {
                        contentText.setText(comment.getText());
                        contentText.setVisibility(View.VISIBLE);
                    } else {
                        contentText.setVisibility(View.GONE);
                    }

                    voiceView.setVisibility(View.GONE);

                    // load images
                    if (((ZhiyueApplication) activity.getApplication()).isTabletLayout()) {
                        // The image grid is filled only in the tablet layout; otherwise it is
                        // hidden even when the comment has images.
                        String[] images = comment.getImages();
                        if (null != images && images.length > 0) {
                            List<String> urls = new ArrayList<String>(
                                    images.length);

                            ZhiyueApplication app = (ZhiyueApplication) activity
                                    .getApplication();
                            // Each address is rewritten to a sized variant for the display width,
                            // with 0 passed as the height.
                            for (String url : images) {
                                // get sized image
                                url = ImageUrlBuilder
                                        .getSizedUrl(url,
                                                app.getCacheStore()
                                                        .getDisplayMetrics().widthPixels,
                                                0);
                                urls.add(url);
                            }

                            // A new grid adapter is created on every bind, holding both the raw
                            // image array and the sized addresses.
                            ImageGridAdapter adapter = new ImageGridAdapter(
                                    images, urls);
                            imageGrid.setAdapter(adapter);
                            imageGrid.setVisibility(View.VISIBLE);
                        } else {
                            imageGrid.setVisibility(View.GONE);
                        }
                    } else {
                        imageGrid.setVisibility(View.GONE);
                    }
                    break;
                // Type 1 is a voice comment.
                case 1:
                    imageGrid.setVisibility(View.GONE);
                    // Below SDK 12 the voice player is not set up and a notice is shown in the
                    // text view instead.
                    if (SystemManagers.getSdkVersion() < 12) {
                        contentText.setVisibility(View.VISIBLE);
                        voiceView.setVisibility(View.GONE);
                        contentText.setText(R.string.voice_view_system_version_too_low);
                    } else {
                        // Binds the inherited player logic to this comment's id, then shows the
                        // recording length converted from the comment's seconds.
                        init(activity, voicePlayer, null, comment.getId(), false);
                        contentText.setVisibility(View.GONE);
                        voiceView.setVisibility(View.VISIBLE);
                        int duration = AudioUtils
                                .toDuration(comment.getSecond());
                        setDuration(duration);
                    }

                    break;
                // Any other type collapses the row; the quote section below is still bound.
                default:
                    view.setVisibility(View.GONE);

                    break;
            }
            // A quoted comment shows its author, message and floor, the floor formatted with the
            // same string as the comment's own.
            if (comment.getQuote() != null) {
                quoteView.setVisibility(View.VISIBLE);
                quoteNameView.setText(comment.getQuote().getName());
                quoteMessageView.setText(comment.getQuote().getMessage());
                quoteFloorView.setText(String.format(activity.getString(R.string.forum_replayer_no), comment.getQuote().getFloor()));
            } else {
                quoteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the result of one like or unlike request and updates that comment and the row views
     * captured when the request was sent; action 0 means like and 1 means unlike.
     */
    class LikeResultHandler implements ActionTask.ActionCallback {

        private ArticleComment comment;
        private TextView likeView;
        TextView likeCountView;
        private CommentAgreeAvatarLayout avatarLayout;
        private int action;

        public LikeResultHandler(ArticleComment comment, TextView likeView, TextView likeCountView, CommentAgreeAvatarLayout avatarLayout, int action) {
            this.comment = comment;
            this.likeView = likeView;
            this.likeCountView = likeCountView;
            this.avatarLayout = avatarLayout;
            this.action = action;
        }

        @Override
        public void onBegin() {

        }

        @Override
        public void handle(Exception ex, Object result, int seq) {
            onLikeResult(ex, (LikeCommentMeta) result, seq);
        }

        /**
         * CommentMenuCallback disables the like button before sending; every outcome below
         * re-enables it, unless the activity is finishing.
         */
        public void onLikeResult(Exception ex, LikeCommentMeta result, int seq) {

            // Results that arrive after the activity has begun finishing are dropped, so no toast
            // or view update reaches a closing screen.
            if (activity.isFinishing()) {
                return;
            }

            if (ex == null && result != null) {
                // Only code 0 applies the change; -1 and every other code just show the server's
                // message.
                switch (result.getCode()) {
                    case -1:
                        ToastUtils.showToast(activity, result.getMessage());
                        break;
                    default:
                        ToastUtils.showToast(activity, result.getMessage());
                        break;
                    case 0: // 成功
                        // An action other than 0 or 1 changes nothing locally.
                        if (action == 0) {
                            applyLike(comment);
                            if (actionListener != null)
                                actionListener.onCommentLiked(comment);
                        } else {
                            if (action == 1) {
                                applyUnlike(comment);
                                if (actionListener != null)
                                    actionListener.onCommentUnliked(comment);
                            }
                        }
                        break;
                }
                likeView.setEnabled(true);
                likeView.setClickable(true);
            } else {
                // An exception or a null result gets a generic failure toast.
                ToastUtils.showToast(activity, "操作失败");
                likeView.setEnabled(true);
                likeView.setClickable(true);
            }
        }

        /**
         * Updates the model as well as the views, since notifyDataSetChanged at the end rebinds
         * visible rows from the model; 999 likes become 1000, and both views show "999+".
         */
        private void applyLike(ArticleComment comment) {
            int likesCount = comment.getLikes() + 1;

            comment.setLiked(1);
            comment.setLikes(likesCount);

            likeView.setSelected(true);

            likeCountView.setText(likesCount > 999 ? "999+" : String.valueOf(likesCount) + "人");
            likeView.setText(likesCount > 999 ? "999+" : String.valueOf(likesCount));
            ToastUtils.showToast(activity, "点赞成功");
            updateAgreeUsers(comment, true, likesCount);
            notifyDataSetChanged();
        }

        /**
         * Mirrors applyLike with the count lowered by one; going from 1 to 0 clears the count text
         * and restores the default like label.
         */
        private void applyUnlike(ArticleComment comment) {
            int likesCount = comment.getLikes() - 1;

            comment.setLiked(0);
            comment.setLikes(likesCount);

            likeView.setSelected(false);

            if (likesCount < 1) {
                likeCountView.setText("");
                likeView.setText(activity.getString(R.string.like_with_num));
            } else {
                likeCountView.setText(likesCount > 999 ? "999+" : String.valueOf(likesCount) + "人");
                likeView.setText(likesCount > 999 ? "999+" : String.valueOf(likesCount));
            }
            ToastUtils.showToast(activity, "已取消点赞");
            updateAgreeUsers(comment, false, likesCount);
            notifyDataSetChanged();
        }

        /**
         * Keeps the comment's agree-user list in step with the like change and redraws the strip.
         * On removal every entry whose user id matches the current user is dropped and the other
         * avatars keep their order. On addition the current user is put first in both lists,
         * without checking for an existing entry.
         */
        private void updateAgreeUsers(ArticleComment comment, boolean add, int likeCounts) {
            User me = zhiyueModel.getUser();
            List<AgreeUser> users = comment.getAgreeUsers();
            List<AgreeUser> removeList = new ArrayList<AgreeUser>();
            List<String> images = new ArrayList<String>();

            if (!add) {//删除
                if (users != null && users.size() > 0) {
                    for (AgreeUser user : users) {
                        if (StringUtils.equals(me.getId(), user.getUserId())) {
                            removeList.add(user);
                        } else {
                            images.add(user.getAvatar());
                        }
                    }
                    // Matches are collected during the loop and removed afterwards, so the list is
                    // not changed while it is being iterated.
                    users.removeAll(removeList);
                }
                comment.setAgreeUsers(users);

            } else {//新增
                AgreeUser newUser = new AgreeUser();
                newUser.setUserId(me.getId());
                newUser.setAvatar(me.getAvatar());

                if (users != null) {
                    for (AgreeUser user : users) {
                        images.add(user.getAvatar());
                    }
                } else {
                    // A comment with no agree-user list gets a new one to hold the current user.
                    users = new ArrayList<AgreeUser>();
                }

                images.add(0, me.getAvatar());
                users.add(0, newUser);
                comment.setAgreeUsers(users);

            }
            // The strip is redrawn with the new like count.
            avatarLayout.showAvatars(images, likeCounts, avatarCount);

        }


    }


    /**
     * 加载评论图片
     */
    public class ImageGridAdapter extends BaseAdapter {

        /**
         * Image addresses taken as is from the comment; getView loads from these.
         */
        String[] imageArray;
        List<String> imageUrls;


        public ImageGridAdapter(String[] imageArray, List<String> imageUrls) {
            this.imageArray = imageArray;
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // Shows at most 9 images: 12 images give 9 cells, and a null or empty array gives
            // none.
            return (imageArray != null && imageArray.length > 0) ? (imageArray.length > 9 ? 9
                    : imageArray.length)
                    : 0;
        }

        @Override
        public Object getItem(int position) {
            return imageArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call and convertView is not reused; the click
            // listener receives this adapter and the cell position.
            String url = imageArray[position];
            final ImageView view =createImageView(url);
            view.setOnClickListener(new CommentImageClickListener(this, position));

            return view;
        }
    }

    /**
     * Switches the empty-list placeholder between the loading and the no-comments layout, and
     * redraws.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        notifyDataSetChanged();
    }

    /**
     * Replaces every stored comment whose id matches the given one, leaving the others as they
     * are. It does not redraw, so the change shows on the next notify or rebind; a null comment is
     * ignored.
     */
    public void updateComment(ArticleComment comment) {
        if (comment != null) {
            for (ArticleComment c : comments) {
                if (StringUtils.equals(comment.getId(), c.getId())) {
                    // set keeps the list's size unchanged, so the enhanced for loop can go on
                    // after it.
                    comments.set(comments.indexOf(c), comment);
                }
            }
        }
    }
}
