/*
 * Backs a message-center list in which each Message's type picks a row layout and a holder object.
 * The holder fills the row and attaches its click listeners. getView reads the type and reuses a
 * recycled row only when its tag already holds the matching holder kind, which isHolderForType
 * checks. Otherwise it inflates a new row through createItemView; either way it then calls that
 * holder's bind. The non-static holders read the adapter's activity, image loader, application and
 * voice player. The adapter also provides lazy audio playback, a reply/view-original action
 * dialog, and a way to open a contributed post as an article, which also logs a tracking event.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.api.model.meta.ContribBvo;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.model.meta.order.OrderMessageMeta;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.ArticleViewHelper;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;
import com.dormevio.zhiyue.android.utils.audio.AudioUtils;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.view.activity.article.comment.ArticleActionHandler;
import com.dormevio.zhiyue.android.view.activity.community.message.CommentTypes;
import com.dormevio.zhiyue.android.view.audio.AudioCache;
import com.dormevio.zhiyue.android.view.commen.CommentVoicePanel;
import com.dormevio.zhiyue.android.view.commen.ImageGridView;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.ListDialogFactory;
import com.dormevio.zhiyue.android.view.widget.TextViewFixTouchConsume;
import com.dormevio.zhiyue.android.view.widget.VoiceCommentView;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * No view-type count is declared, so the ListView may pass any recycled row to any position;
 * getView makes up for this by checking the class of the holder stored in the row's tag.
 */
public class MessageListAdapter extends BaseAdapter {

	/**
	 * Supplies the current title for push rows, the HTML parser for contributed posts and the
	 * image grids' dependencies.
	 */
	ZhiyueApplication zhiyueApplication;

	/**
	 * Built once in the constructor from the activity and the application's push-enabled flag.
	 */
	ArticleViewHelper viewHelper;

	/**
	 * Raw list whose elements getView casts to Message, so every entry must be a Message; getCount
	 * calls size() on it, so it must not be null.
	 */
	private List messages;

	private LayoutInflater inflater;

	Activity activity;

	/**
	 * Created on the first playAudio call that finds an audio cache directory, then reused by
	 * later calls.
	 */
	private AudioCache audioCache;

	private BitmapLoader2 imageLoader;

	/**
	 * Holds the dialog most recently opened by showActionDialog; each call replaces it.
	 */
	Dialog dialog;

	/**
	 * Shared by every comment row, which passes it to VoiceCommentView.init when the message has
	 * audio.
	 */
	private final VoicePlayer voicePlayer;

	ArticleActionHandler articleHandler;

	/**
	 * List view passed in by the caller and kept for the adapter's listeners.
	 */
	LoadMoreListView listView;

	/**
	 * Receives link clicks as type, item id, title and source.
	 */
	LinkListener urlHandler;

    /**
     * No-argument reload callback passed in by the caller.
     */
    RetryListener reloadListener;

    /**
     * Replaces the backing list reference without copying it, then asks the list view to redraw
     * every row.
     */
    public void setList(List messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

	public List getList() {
		return messages;
	}

    /**
     * Callback with no arguments, kept in reloadListener.
     */
    public interface RetryListener {
        void onRetry();
    }

    /**
     * Callback carrying a link's type, item id, title and source, kept in urlHandler.
     */
    public interface LinkListener {
		void onLinkClick(String type, String itemId, String title,
				String source);
	}

	/**
	 * Every collaborator comes from the caller. The inflater is taken from the activity's
	 * layout-inflater service. The push-enabled flag is read once here, when viewHelper is built.
	 */
	public MessageListAdapter(LoadMoreListView listView, List messages,
			Activity activity, BitmapLoader2 imageLoader,
			ZhiyueApplication zhiyueApplication,
			ArticleActionHandler articleHandler,
			VoicePlayer voicePlayer,
			LinkListener urlHandler, RetryListener reloadListener) {
		super();

		this.listView = listView;
		this.articleHandler = articleHandler;
		this.messages = messages;
		this.inflater = (LayoutInflater) activity
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.zhiyueApplication = zhiyueApplication;
		viewHelper = new ArticleViewHelper(activity, zhiyueApplication.isPushEnabled());
		this.voicePlayer = voicePlayer;
		this.urlHandler = urlHandler;
		this.reloadListener = reloadListener;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Cast without a check; a non-Message element throws here.
		final Message msg = (Message) getItem(position);
		// The recycled row goes to BitmapUtils2.recycle before the type check, whether or not it
		// is reused below.
		BitmapUtils2.recycle(convertView);
		Message.MessageType type = msg.getEnumType();

		View view = convertView;
		// A recycled row is reused only if its tag holds the holder class this type needs. sign_in
		// and any unlisted type always fail isHolderForType, so each of them inflates a new row
		// every time.
		if (view == null || view.getTag() == null
				|| !isHolderForType(view.getTag(), type)) {
			view = createItemView(type);

		}

		// Each case must cast to the same holder class that createItemView stores for that type,
		// or a ClassCastException follows. Unlisted types fall to default and bind as system rows
		// with the update bar shown. sign_in uses SystemHolder without the bar and adds its own
		// click listener.
		switch (type) {
		case system:
			((SystemHolder) view.getTag()).bind(msg, false);
			break;
		case sign_in:
			((SystemHolder) view.getTag()).bindSignIn(msg, activity);
			break;
		case push:
			((PushHolder) view.getTag()).bind(msg);
			break;
		case follow:
			((FollowHolder) view.getTag()).bind(msg, activity);
			break;
		case like:
			((LikeHolder) view.getTag()).bind(msg);
			break;
		case comment:
		case subject_article_comment_comment:
		case subject_article_comment:
			((CommentHolder) view.getTag()).bind(view, msg, position);
			break;
		case comment_like:
		case subject_article_comment_like:
			((CommentLikeHolder) view.getTag()).bind(view, msg, position);
			break;
		case article_like:
		case subject_article_like:
			((ArticleLikeHolder) view.getTag()).bind(view, msg, position);
			break;
		case placed_order:
		case confirmed_order:
			((OrderHolder) view.getTag()).bind(msg, type);
			break;
		case group_product_notice:
			((GroupProductHolder) view.getTag()).bind(msg);
			break;
		case subject_update:
			((SubjectUpdateHolder) view.getTag()).bind(msg, activity);
			break;

        case follower_article_update:
            ((FriendUpdateHolder) view.getTag()).bind(msg, activity);
            break;

        case app_recommend:
            ((AppRecommendHolder) view.getTag()).bind(msg, activity);
            break;
		default:
			((SystemHolder) view.getTag()).bind(msg, true);
			break;
		}

		return view;
	}

	/**
	 * Types grouped in one case share a holder class; for example, comment,
	 * subject_article_comment and subject_article_comment_comment all map to CommentHolder. There
	 * is no sign_in case, so sign_in reaches default and returns false.
	 */
	private boolean isHolderForType(Object holder,
			Message.MessageType type) {
		switch (type) {
		case system:
			return holder instanceof SystemHolder;
		case push:
			return holder instanceof PushHolder;
		case follow:
			return holder instanceof FollowHolder;
		case like:
			return holder instanceof LikeHolder;
		case comment_like:
		case subject_article_comment_like:
			return holder instanceof CommentLikeHolder;
		case article_like:
		case subject_article_like:
			return holder instanceof ArticleLikeHolder;
		case comment:	
		case subject_article_comment_comment:
		case subject_article_comment:	
			return holder instanceof CommentHolder;
		case placed_order:
		case confirmed_order:
			return holder instanceof OrderHolder;
		case group_product_notice:
			return holder instanceof GroupProductHolder;
		case subject_update:
			return holder instanceof SubjectUpdateHolder;
        case follower_article_update:
            return holder instanceof FriendUpdateHolder;
        case app_recommend:
            return holder instanceof AppRecommendHolder;
		default:
			return false;
		}
	}

	/**
	 * Inflating with a null parent means the layout's root layout params are not applied. The
	 * holder is created once per inflated row. Several types share a layout but differ in holder;
	 * comment_like and article_like, for example, both use vip_message_center_comment_like_item.
	 */
	private View createItemView(Message.MessageType type) {
		View view = null;
		Object holder = null;
		switch (type) {
		case system:
			view = inflater.inflate(R.layout.vip_message_center_system_item,
					null);
			holder = new SystemHolder(view);
			break;
		case sign_in:
			view = inflater.inflate(R.layout.vip_message_center_system_item,
					null);
			holder = new SystemHolder(view);
			break;
		case push:
			view = inflater.inflate(R.layout.vip_message_center_push_item, null);
			holder = new PushHolder(view);
			break;
		case follow:
			view = inflater.inflate(R.layout.vip_message_center_simple_item,
					null);
			holder = new FollowHolder(view);
			break;
		case like:
			view = inflater.inflate(R.layout.vip_message_center_like_item, null);
			holder = new LikeHolder(view);
			break;
		case comment:
		case subject_article_comment_comment:
		case subject_article_comment:
			view = inflater.inflate(R.layout.vip_message_center_comment_item, null);
			holder = new CommentHolder(view);
			break;
		case comment_like:
		case subject_article_comment_like:
			view = inflater.inflate(R.layout.vip_message_center_comment_like_item, null);
			holder = new CommentLikeHolder(view);
			break;			
		case article_like:
		case subject_article_like:
			view = inflater.inflate(R.layout.vip_message_center_comment_like_item, null);
			holder = new ArticleLikeHolder(view);
			break;
		case placed_order:
		case confirmed_order:
			view = inflater.inflate(R.layout.vip_message_center_order_item, null);
			holder = new OrderHolder(view);
			break;
		case group_product_notice:
			view = inflater.inflate(R.layout.vip_message_center_group_product_item, null);
			holder = new GroupProductHolder(view);
			break;
		case subject_update:
			view = inflater.inflate(R.layout.vip_message_center_simple_item,
					null);
			holder = new SubjectUpdateHolder(view);
			break;
	    case follower_article_update:
            view = inflater.inflate(R.layout.vip_message_center_simple_item,
                    null);
            holder = new FriendUpdateHolder(view);
            break;
        case app_recommend:
            view = inflater.inflate(R.layout.vip_message_center_simple_item,
                    null);
            holder = new AppRecommendHolder(view);
            break;
		default:
			view = inflater.inflate(R.layout.vip_message_center_system_item,
					null);
			holder = new SystemHolder(view);
			break;
		}

		// getView and isHolderForType read this tag back on reuse.
		view.setTag(holder);
		return view;
	}

	/**
	 * Base for the four holders whose rows use vip_message_center_simple_item. It looks up the
	 * avatar, title, date and content views once by id.
	 */
	private static class BaseHolder {
		View view;

		ImageView avatarView;
		TextView titleView;
		TextView dateView;
		TextView contentView;

		protected BaseHolder(View view) {
			this.view = view;

			this.avatarView = (ImageView) view
					.findViewById(R.id.iv_vmcsi_avatar);
			this.titleView = (TextView) view.findViewById(R.id.tv_vmcsi_title);
			this.dateView = (TextView) view.findViewById(R.id.tv_vmcsi_date);
			this.contentView = (TextView) view
					.findViewById(R.id.tv_vmsci_content);
		}

		/**
		 * The time is always set; the name and avatar are set only when the message has a user.
		 */
		protected void bind(Message message, Activity activity) {
			this.dateView.setText(DateUtils.formatTime(message
					.getTime()));
			if (message.getUser() != null) {
				this.titleView.setText(message.getUser().getName());
				ImageLoader.getInstance().displayUrl(
						message.getUser().getAvatar(), this.avatarView,
						ImageLoader.getAvatarOptions());
			}
		}

	}

	/**
	 * Follow rows show the message text, and the row gets a click listener only when a user is
	 * present.
	 */
	static class FollowHolder extends BaseHolder {
		public FollowHolder(View view) {
			super(view);
		}

		@Override
		public void bind(final Message message, final Activity activity) {
			super.bind(message, activity);
			this.contentView.setText(message.getMsg());
			if (message.getUser() != null) {
				this.view.setOnClickListener(new FollowClickListener(this, message, activity));
			}
		}
	}

	/**
	 * Shows how many posts a followed topic gained, with the topic name coloured.
	 */
	static class SubjectUpdateHolder extends BaseHolder {
		public SubjectUpdateHolder(View view) {
			super(view);
		}

		@Override
		public void bind(final Message message, final Activity activity) {
			super.bind(message, activity);
			// Subject info and update data must both be present; otherwise the content text and
			// click listener are not set.
			if (message.getSubjectInfo() != null && message.getSubjectUpdate() != null) {
				// A blank title becomes empty, so the text then contains "##".
				String subjectTitle = "";
				if (StringUtils.isNotBlank(message.getSubjectInfo().getTitle())) {
					subjectTitle = message.getSubjectInfo().getTitle();
				}
				String contentText = String.format("你关注的话题#%1$s#更新了%2$s条动态", subjectTitle, message.getSubjectUpdate().getUpdateArticleCnt());
				SpannableStringBuilder builder = new SpannableStringBuilder(contentText);
				// The span starts at 6, the length of the fixed prefix 你关注的话题, and ends just past
				// the closing #, so it colours "#title#". For the title "ab", the span covers
				// indexes 6 up to 8+2=10, which is "#ab#".
				builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.iOS7_f__district)), 6, 8 + subjectTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				this.contentView.setText(builder);
				builder.clearSpans();
				this.view.setOnClickListener(new SubjectUpdateClickListener(this, message, activity));
			}
		}
	}

    /**
     * Shows how many friends posted and how many posts they made, naming up to two of them.
     */
    static class FriendUpdateHolder extends BaseHolder {
        public FriendUpdateHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final Message message, final Activity activity) {
            super.bind(message, activity);
            if (message.getFriendArticleUpdate() != null) {
                String friendName1 = "";
                String friendName2 = "";
                List<String> friendNames = message.getFriendArticleUpdate().getName();
                if (friendNames != null && friendNames.size() > 0) {
                    friendName1 = friendNames.get(0);
                }
                if (friendNames != null && friendNames.size() > 1) {
                    friendName2 = friendNames.get(1);
                }
                int updateFriendCnt = message.getFriendArticleUpdate().getUpdateFriendCnt();
                int updateArticleCnt = message.getFriendArticleUpdate().getUpdateArticleCnt();
                // With names [A, B], 5 friends and 3 posts, the text is "你的好友A,B等5人更新了3条动态". With
                // one name the friend count is dropped ("你的好友A更新了3条动态"). With none, the name part
                // is empty.
                StringBuilder friends = new StringBuilder();
                if (StringUtils.isNotBlank(friendName2)) {
                    friends.append(friendName1).append(",").append(friendName2).append(String.format("等%1$s人", updateFriendCnt));
                } else {
                    friends.append(friendName1);
                }
                String contentText = String.format("你的好友%1$s更新了%2$s条动态", friends.toString(), updateArticleCnt);

                this.contentView.setText(contentText);
                this.view.setOnClickListener(new FriendUpdateClickListener(this, message, activity));
            }
        }
    }

    /**
     * Shows a recommendation line for a hot post and the number of posts recommended.
     */
    static class AppRecommendHolder extends BaseHolder {
        public AppRecommendHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final Message message, final Activity activity) {
            super.bind(message, activity);
            if (message.getHotRecommend() != null) {
                String subjectTitle = "";
                if (StringUtils.isNotBlank(message.getHotRecommend().getTitle())) {
                    subjectTitle = message.getHotRecommend().getTitle();
                }
                int articleCnt = message.getHotRecommend().getArticleCnt();

                // With title "T" and 4 posts, the text is "《T》等4篇帖子推荐给你"; a blank title leaves the
                // brackets empty.
                String contentText = String.format("《%1$s》等%2$s篇帖子推荐给你", subjectTitle, articleCnt);
                this.contentView.setText(contentText);
                this.view.setOnClickListener(new AppRecommendClickListener(this, message, activity));
            }
        }
    }

	/**
	 * Unlike the base-holder rows, this holder reads the user without a null check, so like
	 * messages must carry a user.
	 */
	class LikeHolder {
		final MessageListAdapter adapter = MessageListAdapter.this;
		View view;

		ImageView avatarView;
		TextView linkView;
		TextView text;
		TextView timeView;
		TextView nameView;
		TextView levelView;

		public LikeHolder(View view) {
			this.view = view;

			this.avatarView = (ImageView) view.findViewById(R.id.user_avatar);
			this.linkView = (TextView) view.findViewById(R.id.link);

			this.text = (TextView) view.findViewById(R.id.text);
			this.timeView = (TextView) view.findViewById(R.id.border_time);
			this.nameView = (TextView) view.findViewById(R.id.user_name);
			this.levelView = (TextView) view.findViewById(R.id.user_level);
		}

		public void bind(final Message message) {
			text.setText(activity.getString(R.string.msg_like_contrib));
			this.timeView.setText(DateUtils.formatTime(message
					.getTime()));
			// User id "0" gets a trailing colon and no level badge. Other users show their role
			// title, or the level_text format filled with the numeric level when the role title is
			// blank.
			if (StringUtils.equals(message.getUser().getUserId(), "0")) {
				nameView.setText(message.getUser().getName() + ":");
				levelView.setVisibility(View.GONE);
			} else {
				nameView.setText(message.getUser().getName());
				levelView.setVisibility(View.VISIBLE);
				levelView.setText(StringUtils.isNotBlank(message
						.getUser().getRoleTitle()) ? message.getUser()
						.getRoleTitle() : String.format(
						activity.getString(R.string.level_text), String
								.valueOf(message.getUser().getLevel())));
			}
			String title = null;
			// Uses a fixed image-post title when there is no contrib or its title is blank; either
			// way the whole link text is underlined.
			if (message.getContrib() != null
					&& !StringUtils.isBlank(message.getContrib()
							.getTitle())) {
				title = String.format(
						activity.getString(R.string.msg_article), message
								.getContrib().getTitle());
			} else {
				title = activity.getString(R.string.msg_like_contrib_image_title);
			}

			SpannableString string = new SpannableString(title);
			string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
			linkView.setText(string);
			linkView.setOnClickListener(new MessageNoticeClickListener(this, message));

			// Only a non-blank avatar is requested, through the adapter's BitmapLoader2 with zero
			// width and height.
			if (StringUtils.isNotBlank(message.getUser()
					.getAvatar())) {
				imageLoader.displayImage(message.getUser().getAvatar(),
						0, 0, this.avatarView);
			}

			this.avatarView.setOnClickListener(new LikeAvatarClickListener(this, message));
		}

	}

	/**
	 * Comment row that extends VoiceCommentView, so the audio widgets it looks up are stored in
	 * inherited fields.
	 */
	class CommentHolder extends VoiceCommentView{
		final MessageListAdapter adapter = MessageListAdapter.this;

		ImageView signMan;
		ImageView signWoman;
		
		TextView authorView;
		TextView levelView;
		TextView timeView;
		ImageView imageView;
		TextView replyView;
		LinearLayout voiceLayout;
		TextView fromView;
		CommentVoicePanel audioView;
		ImageGridView imagesView;

		public CommentHolder(View view) {
			signMan = (ImageView) view.findViewById(R.id.sign_man);
			signWoman = (ImageView) view.findViewById(R.id.sign_woman);			
			
			authorView = (TextView) view.findViewById(R.id.text_author);
			levelView = (TextView) view.findViewById(R.id.user_level);

			this.timeView = (TextView) view.findViewById(R.id.header_time);
			imageView = (ImageView) view.findViewById(R.id.msg_item_img);
			replyView = (TextView) view.findViewById(R.id.replay_text);

			voiceLayout = (LinearLayout) view.findViewById(R.id.voice_field);

			// These inherited audio fields are assigned before loadDefaultFrames(activity) runs at
			// the end of the constructor.
			durationText = (TextView) view.findViewById(R.id.comment_length);
			clickArea = view.findViewById(R.id.audio_root);
			recordIcon = (ImageView) view.findViewById(R.id.btn_play);
			animationView = (ImageView) view.findViewById(R.id.btn_pause);
			pauseIcon = (ImageView) view.findViewById(R.id.btn_continue);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

			fromView = (TextView) view.findViewById(R.id.msg_from);

			audioView = new CommentVoicePanel(view);

			// The image grid takes the adapter's activity, loader and application, so this holder
			// can only be created by an adapter instance.
			imagesView = new ImageGridView(view, activity, imageLoader,
					zhiyueApplication);
			
			loadDefaultFrames(activity);
		}

		public void bind(View view, final Message message, final int position) {
			// Returns at once, touching no view, when the message or its user is missing.
			if (message == null || message.getUser() == null) {
				return;
			}
			
			
			this.authorView.setText(message.getUser().getName());	
			this.levelView.setText(StringUtils.isNotBlank(message.getUser().getRoleTitle()) ? message.getUser().getRoleTitle() : String.format(
							activity.getResources().getString(R.string.level_text), String.valueOf(message.getUser().getLevel())
							));
			
			this.timeView.setText(DateUtils.formatTime(message.getTime()));
		
			if (StringUtils.isNotBlank(message.getUser().getAvatar())) {
				ImageLoader.getInstance().displayUrl(message.getUser().getAvatar(), imageView, ImageLoader.getAvatarOptions());
			}
			imageView.setOnClickListener(new CommentAvatarClickListener(this, message));
			if (message.getArticle() != null) {
				// Only subject_article_comment with a non-blank subject title gets the
				// "来自：#subject#article" form. A blank article name leaves just "来自：#subject#".
				if (message.getEnumType() == Message.MessageType.subject_article_comment && message.getSubjectInfo() != null && StringUtils.isNotBlank(message.getSubjectInfo().getTitle())){
					String subjectTile = StringUtils.isNotBlank(message.getArticle().getName()) ? message.getArticle().getName() : "";
					String subjectString = String.format("来自：#%1$s#%2$s", message.getSubjectInfo().getTitle(), subjectTile);
					fromView.setText(subjectString);
				} else {
					fromView.setText(String.format(activity.getResources()
							.getString(R.string.msg_comment_article), message
							.getArticle().getName()));
				}
				

				view.setOnClickListener(new CommentArticleClickListener(this, message, position));
			} else if (message.getContrib() != null) {// 为点评图片文章
				if (StringUtils.isBlank(message.getContrib()
						.getText())) {
					List<String> imageIds = message.getContrib().getImageIds();
					int len = imageIds == null ? 0 : imageIds.size();
					String time = DateUtils.formatDate(message.getContrib().getCreateTime());
					fromView.setText(String.format(activity.getResources()
							.getString(R.string.msg_comment_contrib_image),
							time, String.valueOf(len)));
				} else {
					String text = message.getContrib().getText();
					fromView.setText(String.format(activity.getResources()
							.getString(R.string.msg_comment_contrib), text));
				}

				view.setOnClickListener(new CommentContribClickListener(this, message, position));
			}
			// Runs after the article/contrib branch and overwrites fromView, so any comment's text
			// replaces the source line set above. Voice comments show a fixed voice label. Text
			// comments show [图片] instead when their text is empty and images exist.
			CommentBvo comment = message.getComment();
			if (comment != null) {
				String from = null;
				if (CommentTypes.VOICE == CommentTypes
						.fromType(message.getComment()
								.getType())) {
					from = activity.getResources().getString(
							R.string.msg_comment_comment_voice);
					fromView.setText(String.format(activity.getResources()
							.getString(R.string.msg_comment_comment), from));
				}else {
					String txt = comment.getText();
					if (TextUtils.isEmpty(txt) && comment.getImages() != null) {
						txt = "[图片]";
					}					
					fromView.setText(String.format(activity.getResources()
							.getString(R.string.msg_comment_comment), txt));
				}
			}

			// Both areas are hidden first, so a recycled row shows only the one chosen below.
			voiceLayout.setVisibility(View.GONE);
			replyView.setVisibility(View.GONE);

			if (message.getAudio() != null) {
				voiceLayout.setVisibility(View.VISIBLE);
				// The displayed duration comes from AudioUtils.toDuration on the stored seconds,
				// and init ties the shared voicePlayer to this audio id.
				int duration = AudioUtils.toDuration(
						message.getAudio()
								.getSeconds());
				setDuration(duration);
				init(activity,voicePlayer,null,
						message.getAudio().getId(),
						false);
				// The audio's text goes to the voice panel whether or not it is blank.
				if (StringUtils.isBlank(message
						.getAudio().getText())) {
					audioView.showReplyText(message
							.getAudio().getText());
				} else {
					audioView.showReplyText(message
							.getAudio().getText());
				}
			} else {
				replyView.setText(message.getMsg());
				replyView.setVisibility(View.VISIBLE);
			}
			
			// Images arrive as one ';'-joined string; "a.jpg;b.jpg" gives two cells. When there
			// are images but no message text, the reply line stays hidden. No images clears the
			// grid.
			if (StringUtils.isNotBlank(message.getImages())) {
				String[] pics = StringUtils.split(message.getImages(), ";");
				this.imagesView.setImages(pics);
				if (StringUtils.isBlank(message.getMsg())) {
					replyView.setVisibility(View.GONE);						
				}		
			} else {
				this.imagesView.setImages(null);
			}
		}	
	}

	/**
	 * Row for a like on the user's comment; it uses the same widgets as CommentHolder plus an
	 * action label.
	 */
	class CommentLikeHolder extends VoiceCommentView{
		final MessageListAdapter adapter = MessageListAdapter.this;

		TextView authorView;
		TextView levelView;
		TextView timeView;
		ImageView imageView;
		TextView fromView;
		TextView actionView;
		CommentVoicePanel audioView;
		ImageGridView imagesView;

		public CommentLikeHolder(View view) {
			authorView = (TextView) view.findViewById(R.id.text_author);
			levelView = (TextView) view.findViewById(R.id.user_level);

			this.timeView = (TextView) view.findViewById(R.id.header_time);
			imageView = (ImageView) view.findViewById(R.id.msg_item_img);

			durationText = (TextView) view.findViewById(R.id.comment_length);
			clickArea = view.findViewById(R.id.audio_root);
			recordIcon = (ImageView) view.findViewById(R.id.btn_play);
			animationView = (ImageView) view.findViewById(R.id.btn_pause);
			pauseIcon = (ImageView) view.findViewById(R.id.btn_continue);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

			fromView = (TextView) view.findViewById(R.id.msg_from);
			actionView = (TextView) view.findViewById(R.id.msg_);
			audioView = new CommentVoicePanel(view);

			imagesView = new ImageGridView(view, activity, imageLoader,
					zhiyueApplication);

			loadDefaultFrames(activity);
		}

		public void bind(View view, final Message message, final int position) {
			if (message == null || message.getUser() == null) {
				return;
			}
			
			
			this.authorView.setText(message.getUser().getName());	
			this.levelView.setText(StringUtils.isNotBlank(message.getUser().getRoleTitle()) ? message.getUser().getRoleTitle() : String.format(
							activity.getResources().getString(R.string.level_text), String.valueOf(message.getUser().getLevel())
							));
			
			this.timeView.setText(DateUtils.formatTime(message.getTime()));
		
			if (StringUtils.isNotBlank(message.getUser().getAvatar())) {
				ImageLoader.getInstance().displayUrl(message.getUser().getAvatar(), imageView, ImageLoader.getAvatarOptions());
			}
			imageView.setOnClickListener(new CommentLikeAvatarClickListener(this, message));
			// The action label is always the fixed text 喜欢了你的评论.
			actionView.setText("喜欢了你的评论");
			if (message.getArticle() != null) {
				fromView.setText(String.format(activity.getResources().getString(R.string.msg_comment_article),
						message.getArticle().getName()));

				view.setOnClickListener(new MessageDetailReplyListener(this, message));
			} else if (message.getContrib() != null) {// 为点评图片文章
				if (StringUtils.isBlank(message.getContrib()
						.getText())) {
					List<String> imageIds = message.getContrib().getImageIds();
					int len = imageIds == null ? 0 : imageIds.size();
					String time = DateUtils.formatDate(message.getContrib().getCreateTime());
					fromView.setText(String.format(activity.getResources()
							.getString(R.string.msg_comment_contrib_image),
							time, String.valueOf(len)));
				} else {
					String text = message.getContrib().getText();
					fromView.setText(String.format(activity.getResources()
							.getString(R.string.msg_comment_contrib), text));
				}
				
				view.setOnClickListener(new MessageDetailShareListener(this, message));
			}

			// Uses msg_comment_mycomment and, as in CommentHolder, replaces the source line set
			// above whenever a comment is present.
			CommentBvo comment = message.getComment();
			if (comment != null) {
				if (CommentTypes.VOICE == CommentTypes.fromType(comment.getType())) {
					fromView.setText(String.format(
							activity.getResources().getString(R.string.msg_comment_mycomment), activity.getResources().getString(R.string
									.msg_comment_comment_voice)));			
				} else {
					String txt = comment.getText();
					if (TextUtils.isEmpty(txt) && comment.getImages() != null) {
						txt = "[图片]";
					}
					fromView.setText(String.format(activity.getResources()
							.getString(R.string.msg_comment_mycomment), txt));
				}
			}
			
			view.setOnClickListener(new MessageDetailClickListener(this, message));

			// Image handling matches CommentHolder, minus hiding the reply line.
			if (StringUtils.isNotBlank(message.getImages())) {
				String[] pics = StringUtils.split(message.getImages(), ";");
				this.imagesView.setImages(pics);
			} else {
				this.imagesView.setImages(null);
			}
		}	
	}

	/**
	 * Row for a like on the user's article or topic post.
	 */
	class ArticleLikeHolder extends VoiceCommentView{
		final MessageListAdapter adapter = MessageListAdapter.this;

		TextView authorView;
		TextView levelView;
		TextView timeView;
		ImageView imageView;
		TextView fromView;
		TextView actionView;
		CommentVoicePanel audioView;
		ImageGridView imagesView;

		public ArticleLikeHolder(View view) {
			authorView = (TextView) view.findViewById(R.id.text_author);
			levelView = (TextView) view.findViewById(R.id.user_level);

			this.timeView = (TextView) view.findViewById(R.id.header_time);
			imageView = (ImageView) view.findViewById(R.id.msg_item_img);

			durationText = (TextView) view.findViewById(R.id.comment_length);
			clickArea = view.findViewById(R.id.audio_root);
			recordIcon = (ImageView) view.findViewById(R.id.btn_play);
			animationView = (ImageView) view.findViewById(R.id.btn_pause);
			pauseIcon = (ImageView) view.findViewById(R.id.btn_continue);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

			fromView = (TextView) view.findViewById(R.id.msg_from);
			actionView = (TextView) view.findViewById(R.id.msg_);
			audioView = new CommentVoicePanel(view);

			imagesView = new ImageGridView(view, activity, imageLoader,
					zhiyueApplication);

			loadDefaultFrames(activity);
		}

		public void bind(View view, final Message message, final int position) {
			if (message == null || message.getUser() == null) {
				return;
			}

			this.authorView.setText(message.getUser().getName());	
			this.levelView.setText(StringUtils.isNotBlank(message.getUser().getRoleTitle()) ? message.getUser().getRoleTitle() : String.format(
							activity.getResources().getString(R.string.level_text), String.valueOf(message.getUser().getLevel())
							));

			this.timeView.setText(DateUtils.formatTime(message.getTime()));
		
			if (StringUtils.isNotBlank(message.getUser().getAvatar())) {
				ImageLoader.getInstance().displayUrl(message.getUser().getAvatar(), imageView, ImageLoader.getAvatarOptions());
			}
			imageView.setOnClickListener(new ArticleLikeAvatarClickListener(this, message));
			// With no article, only the header fields and avatar listener are set; the images and
			// row click are left as they were.
			if (message.getArticle() != null) {				
				// article_like shows 赞了你的文章 in the iOS7_c__district colour; subject_article_like
				// shows 赞了你的话题动态.
				if (message.getEnumType() == Message.MessageType.article_like) {
					actionView.setText("赞了你的文章");
					fromView.setTextColor(activity.getResources().getColor(R.color.iOS7_c__district));
					fromView.setText(String.format(activity.getResources()
							.getString(R.string.msg_comment_myArtcle), message
							.getArticle().getName()));					
				} else {
					actionView.setText("赞了你的话题动态");
					String articleTitle = message.getArticle().getName();
					if (message.getSubjectInfo() != null && StringUtils.isNotBlank(message.getSubjectInfo().getTitle())) {
						String subjectTitle = message.getSubjectInfo().getTitle();
						String titleString = String.format("#%1$s#%2$s", subjectTitle, articleTitle);
						SpannableStringBuilder builder = new SpannableStringBuilder(titleString);	
						
						// The first span covers "#subject#" (subject length + 2) and the second
						// covers the article title after it. With subject "ab" and title "xy", the
						// spans are 0–4 and 4–6.
						builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.iOS7_f__district)), 0, subjectTitle.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.iOS7_a__district)), 
								subjectTitle.length() + 2, 
								titleString.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						fromView.setText(builder);
						builder.clearSpans();
					} else {
						// Without a subject title, only the plain article name is shown.
						fromView.setText(articleTitle);
					}

				}

				if (StringUtils.isNotBlank(message.getImages())) {
					String[] pics = StringUtils.split(message.getImages(), ";");
					this.imagesView.setImages(pics);
				} else {
					this.imagesView.setImages(null);
				}

				view.setOnClickListener(new MessageItemClickListener(this, message));
			}
		}	
	}

	/**
	 * Row for a push notice, titled with the application's current title instead of a user name.
	 */
	class PushHolder {
		final MessageListAdapter adapter = MessageListAdapter.this;

		View view;

		ImageView avatarView;

		TextView nameView;
		TextView timeView;

		TextView contentView;

		public PushHolder(View view) {
			this.view = view;

			this.avatarView = (ImageView) view.findViewById(R.id.user_avatar);
			this.nameView = (TextView) view.findViewById(R.id.user_name);
			this.timeView = (TextView) view.findViewById(R.id.comment_time);
			this.contentView = (TextView) view.findViewById(R.id.text);
		}

		public void bind(final Message message) {
			this.timeView.setText(DateUtils.formatTime(message
					.getTime()));
			nameView.setText(zhiyueApplication.getCurrentTitle());
			// A blank message leaves the content view unchanged.
			if (StringUtils.isNotBlank(message.getMsg())) {
				contentView.setText(message.getMsg());
			}
			// Only an article with a non-blank name makes the row clickable; an article with a
			// blank name leaves clickability unchanged.
			if (message.getArticle() != null) {
				String title = message.getArticle().getName();
				if (StringUtils.isNotBlank(title)) {
					title = String.format(
							activity.getString(R.string.msg_article), title);
					SpannableString string = new SpannableString(title);
					string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
					view.setClickable(true);
					view.setOnClickListener(new SystemMessageClickListener(this, message));
				}
			} else {
				view.setClickable(false);
			}

			// User "0" gets the launcher icon, rounded by BitmapUtils.toRoundBitmap, or the square
			// bitmap if rounding returns null. The icon is used only when its drawable is a
			// BitmapDrawable. Other users get their remote avatar and an avatar click listener.
			if (StringUtils.equals(message.getUser().getUserId(), "0")) {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.ic_launcher);
				if (drawable instanceof BitmapDrawable) {
					Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
					if (bmp != null) {
						Bitmap round = BitmapUtils.toRoundBitmap(bmp);
						if (round != null) {
							avatarView.setImageBitmap(round);
						} else {
							avatarView.setImageBitmap(bmp);
						}
					}
				}
			} else {
				if (StringUtils.isNotBlank(message.getUser()
						.getAvatar())) {
					imageLoader.displayImage(message.getUser().getAvatar(),
							0, 0, avatarView);
				}
					avatarView.setOnClickListener(new PushAvatarClickListener(this, message));
			}
		}

	}

	/**
	 * Row for a group-product notice.
	 */
	class GroupProductHolder {
		final MessageListAdapter adapter = MessageListAdapter.this;

		View view;

		ImageView avatarView;
		TextView nameView;
		TextView timeView;
		TextView contentView;

		public GroupProductHolder(View view) {
			this.view = view;

			this.avatarView = (ImageView) view.findViewById(R.id.user_avatar);
			this.nameView = (TextView) view.findViewById(R.id.user_name);
			this.timeView = (TextView) view.findViewById(R.id.comment_time);
			this.contentView = (TextView) view.findViewById(R.id.text);

		}

		public void bind(final Message message) {
			this.timeView.setText(DateUtils.formatTime(message
					.getTime()));

			// As in other rows, user id "0" is shown with a trailing colon.
			if (StringUtils.equals(message.getUser().getUserId(), "0")) {
				nameView.setText(message.getUser().getName() + ":");
			} else {
				nameView.setText(message.getUser().getName());
			}
			contentView.setText(message.getMsg());

			// Same avatar rule as PushHolder: a rounded launcher icon for user "0", otherwise the
			// remote avatar plus a click listener.
			if (StringUtils.equals(message.getUser().getUserId(), "0")) {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.ic_launcher);
				if (drawable instanceof BitmapDrawable) {
					Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
					if (bmp != null) {
						Bitmap round = BitmapUtils.toRoundBitmap(bmp);
						if (round != null) {
							avatarView.setImageBitmap(round);
						} else {
							avatarView.setImageBitmap(bmp);
						}
					}
				}
			} else {
				if (StringUtils.isNotBlank(message.getUser()
						.getAvatar())) {
					imageLoader.displayImage(message.getUser().getAvatar(),
							0, 0, avatarView);
				}
					avatarView.setOnClickListener(new GroupProductAvatarClickListener(this, message));
				
			}

			// The row click is attached only when the message has a non-blank item id.
			if (StringUtils.isNotBlank(message.getItemId())) {
				view.setOnClickListener(new GroupProductClickListener(this, message));
			}

		}
	}

	/**
	 * Row for placed or confirmed orders.
	 */
	class OrderHolder {
		final MessageListAdapter adapter = MessageListAdapter.this;

		/**
		 * Opaque ARGB colours for the status text: green for confirmed, red for unconfirmed.
		 */
		final int green = Color.parseColor("#ff2ECC71");
		final int redColor = Color.parseColor("#ffE74C3C");

		View view;
		ImageView avatarView;
		TextView nameView;
		TextView levelView;
		TextView timeView;
		TextView contentView;
		TextView statusView;
		TextView linkView;
		View linksView;

		public OrderHolder(View view) {
			this.view = view;

			this.avatarView = (ImageView) view.findViewById(R.id.user_avatar);
			this.nameView = (TextView) view.findViewById(R.id.user_name);
			this.levelView = (TextView) view.findViewById(R.id.user_level);
			this.timeView = (TextView) view.findViewById(R.id.comment_time);
			this.contentView = (TextView) view.findViewById(R.id.text);
			this.statusView = (TextView) view.findViewById(R.id.text_status);
			this.linkView = (TextView) view.findViewById(R.id.link);
			this.linksView = view.findViewById(R.id.links);


			this.avatarView = (ImageView) view.findViewById(R.id.user_avatar);
		}

		public void bind(final Message message, Message.MessageType type) {
			if (StringUtils.equals(message.getUser().getUserId(), "0")) {
				nameView.setText(message.getUser().getName() + ":");
				levelView.setVisibility(View.GONE);
			} else {
				nameView.setText(message.getUser().getName());
				levelView.setVisibility(View.VISIBLE);
				levelView.setText(StringUtils.isNotBlank(message
						.getUser().getRoleTitle()) ? message.getUser()
						.getRoleTitle() : String.format(
						activity.getString(R.string.level_text), String
								.valueOf(message.getUser().getLevel())));
			}

			this.timeView.setText(DateUtils.formatTime(message.getTime()));

			// Stays empty when there is no order, which hides the link row below.
			String article_title = "";
			if (message.getOrder() != null) {
				article_title = message.getOrder().getName();
			}
			contentView.setText(message.getMsg());

			// Only placed_order shows a status, and it dereferences the order, so placed_order
			// messages must carry one. un_confirm shows red, confirmed shows green, and any other
			// status hides the label.
			if (type == Message.MessageType.placed_order) {
				statusView.setVisibility(View.VISIBLE);
				OrderMessageMeta.OrderStatus enumStatus = message.getOrder().getEnumStatus();
				if (OrderMessageMeta.OrderStatus.un_confirm == enumStatus) {
					statusView.setText(activity
							.getString(R.string.order_state_unconfirm_msg));
					statusView.setTextColor(redColor);
				} else if (OrderMessageMeta.OrderStatus.confirmed == enumStatus) {
					statusView.setText(activity
							.getString(R.string.order_state_confirmed_msg));
					statusView.setTextColor(green);
				} else {
					statusView.setVisibility(View.GONE);
				}
			} else {
				statusView.setVisibility(View.GONE);
			}

			// The link row and row click appear only when the order's name is non-blank. The
			// listener class depends on whether the message is placed_order or confirmed_order.
			if (StringUtils.isNotBlank(article_title)) {
				linksView.setVisibility(View.VISIBLE);
				String title = String.format(
						activity.getString(R.string.msg_article), article_title);
				SpannableString string = new SpannableString(title);
				string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
				linkView.setText(string);

				if (type == Message.MessageType.placed_order) {
					view.setOnClickListener(new PlacedOrderClickListener(this, message));
				} else if (type == Message.MessageType.confirmed_order) {
					view.setOnClickListener(new ConfirmedOrderClickListener(this, message));
				}
			} else {
				linksView.setVisibility(View.GONE);
			}

			// The avatar click listener below is attached even when the avatar is blank.
			if (StringUtils.isNotBlank(message.getUser()
					.getAvatar())) {
				imageLoader.displayImage(message.getUser().getAvatar(),
						0, 0, this.avatarView);
			}

			avatarView.setOnClickListener(new OrderAvatarClickListener(this, message));

		}
	}

	/**
	 * Serves system and sign_in messages and every type without its own case in getView.
	 */
	class SystemHolder {
		final MessageListAdapter adapter = MessageListAdapter.this;

		View view;

		ImageView avatarView;
		TextView nameView;
		TextView levelView;
		TextView timeView;

		TextView contentView;
		TextView linkView;
		View linksView;

		View updateLayout;
		TextView updateView;

		public SystemHolder(View view) {
			this.view = view;

			this.avatarView = (ImageView) view.findViewById(R.id.user_avatar);
			this.nameView = (TextView) view.findViewById(R.id.user_name);
			this.levelView = (TextView) view.findViewById(R.id.user_level);
			this.timeView = (TextView) view.findViewById(R.id.comment_time);
			this.contentView = (TextView) view.findViewById(R.id.text);
			this.linkView = (TextView) view.findViewById(R.id.link);
			this.linksView = view.findViewById(R.id.links);


			updateLayout = view.findViewById(R.id.ll_vmcsi_update);
			updateView = (TextView) view.findViewById(R.id.tv_vmcsi_update);
		}

		/**
		 * bind runs first because it may set its own row click listener; the sign-in listener set
		 * afterwards is the one that remains.
		 */
		public void bindSignIn(Message message, final Activity activity) {
			bind(message, false);
			this.view.setOnClickListener(new SignInClickListener(this, activity));

		}

		public void bind(final Message message, boolean hasUpdate) {
			this.timeView.setText(DateUtils.formatTime(message
					.getTime()));

			// Both user id "0" and the secretary id from resources hide the level badge.
			if (StringUtils.equals(message.getUser().getUserId(), "0")
					|| StringUtils
							.equals(message.getUser().getUserId(),
									activity.getString(R.string.secretary_user_id))) {
				nameView.setText(message.getUser().getName());
				levelView.setVisibility(View.GONE);
			} else {
				nameView.setText(message.getUser().getName());
				levelView.setVisibility(View.VISIBLE);
				levelView.setText(StringUtils.isNotBlank(message
						.getUser().getRoleTitle()) ? message.getUser()
						.getRoleTitle() : String.format(
						activity.getString(R.string.level_text), String
								.valueOf(message.getUser().getLevel())));
			}

			// Set before the text so that taps in the content view are routed through this
			// movement method to the spans added by buildLinkText.
			contentView
					.setMovementMethod(TextViewFixTouchConsume.TouchConsumeMethod.getInstance());
			if (StringUtils.isNotBlank(message.getMsg())) {
				contentView.setText(buildLinkText(message.getMsg()),
						TextView.BufferType.SPANNABLE);
			} else {
				contentView.setText("");
			}

			// The row click target is chosen in this order: an article with a title, then a valid
			// item id, then none.
			if (message.getArticle() != null) {
				String article_title = message.getArticle().getName();
				if (StringUtils.isNotBlank(article_title)) {
					linksView.setVisibility(View.VISIBLE);
					String title = String.format(
							activity.getString(R.string.msg_article),
							article_title);
					SpannableString string = new SpannableString(title);
					string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
					linkView.setText(string);
					view.setClickable(true);
					view.setOnClickListener(new SystemMessageArticleListener(this, message));
				} else {
					linksView.setVisibility(View.GONE);
				}
			} else if (StringUtils.isNotBlank(message.getItemId()) && message.isItemIdValid()) {
				linksView.setVisibility(View.GONE);
				view.setClickable(true);
				view.setOnClickListener(new SystemMessageItemListener(this, message));
			} else {
				linksView.setVisibility(View.GONE);
				view.setClickable(false);
			}
			
			// Checked after the article/item branch, so a coupon with a title replaces the link
			// text and the row listener. A coupon with a blank title hides the link row even if an
			// article showed it.
			if (message.getCoupon() !=null) {
			    String article_title = message.getCoupon().getTitle();
                if (StringUtils.isNotBlank(article_title)) {
                    linksView.setVisibility(View.VISIBLE);
                    linkView.setText(article_title);
                    view.setOnClickListener(new CouponClickListener(this, message));
                } else {
                    linksView.setVisibility(View.GONE);
                }
			}

			

			// Same launcher-icon avatar rule as PushHolder for user "0".
			if (StringUtils.equals(message.getUser().getUserId(), "0")) {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.ic_launcher);
				if (drawable instanceof BitmapDrawable) {
					Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
					if (bmp != null) {
						Bitmap round = BitmapUtils.toRoundBitmap(bmp);
						if (round != null) {
							avatarView.setImageBitmap(round);
						} else {
							avatarView.setImageBitmap(bmp);
						}
					}
				}
			} else {
				if (StringUtils.isNotBlank(message.getUser()
						.getAvatar())) {
					imageLoader.displayImage(message.getUser().getAvatar(), 0, 0,
							this.avatarView);
				}

				// The secretary's avatar gets no click listener; other users' avatars do.
				if (!StringUtils.equals(message.getUser()
						.getUserId(),
						activity.getString(R.string.secretary_user_id))) {
					avatarView.setOnClickListener(new SystemAvatarClickListener(this, message));
				}
			}

			// hasUpdate is true only for messages bound through getView's default branch.
			if (hasUpdate) {
				this.updateLayout.setVisibility(View.VISIBLE);
				this.updateView.setOnClickListener(new UpdateClickListener(this));
			} else {
				this.updateLayout.setVisibility(View.GONE);
			}

		}

		/**
		 * Copies src into a builder, replacing each <a ...>text</a> whose text has no '<' with
		 * appendLink's output and keeping the text between matches. For example, "see <a
		 * href="/m/t/5">x</a> now" becomes "see x now" with a span on x.
		 */
		private SpannableStringBuilder buildLinkText(String src) {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			Pattern p = Pattern.compile("<a[^>]*>([^<]*)</a>");
			Matcher matcher = p.matcher(src);

			int pos = 0;
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				builder.append(src, pos, start);
				appendLink(builder, src.substring(start, end));
				pos = end;
			}
			// Appends the text after the last match; when nothing matched, the whole string is
			// copied here.
			if (pos < src.length()) {
				builder.append(src, pos, src.length());
			}
			return builder;
		}
		
		/**
		 * Takes the title from between the first '>' and the first "</", and the type and id from
		 * an href starting with '/'. index_kgt is indexOf+1, so it is never negative. The
		 * index_klt > index_kgt check also rejects an empty title.
		 */
		void appendLink(SpannableStringBuilder builder, String link) {
			final String src = link.toString();
			int index_kgt = link.indexOf(">") + 1;
			int index_klt = link.indexOf("</");
			String title = null;
			if (index_kgt >= 0 && index_klt >= 0 && index_klt > index_kgt
					&& index_klt < link.length()) {
				title = link.substring(index_kgt, index_klt);
			}

			String itemType = null;
			String itemId = null;
			// 7 is the length of href="/, so tmp starts after the leading slash. For
			// href="/m/article/42", the text before the quote is "m/article/42", which splits into
			// 3 parts: type "article", id "42". "/article/42" gives 2 parts and is not a link.
			// Java's split drops trailing empty parts, so "/a/b/" also gives 2.
			int itemIndex = link.indexOf("href=\"/");
			if (itemIndex >= 0) {
				String tmp = link.substring(itemIndex + 7, link.length());
				int index_linkEnd = tmp.indexOf("\"");
				// A value greater than 0 is required, which rejects an empty href path.
				if (index_linkEnd > 0) {
					String[] ids = tmp.substring(0, index_linkEnd).split("/");
					if (ids != null && ids.length == 3) {
						itemType = ids[1];
						itemId = ids[2];
					}
				}
			}

			if (StringUtils.isNotBlank(title) && StringUtils.isNotBlank(itemType)
					&& StringUtils.isNotBlank(itemId)) {
				builder.append(title);
				
				// The span covers exactly the title just appended, from length minus the title
				// length up to length.
				builder.setSpan(new MessageLinkSpan(this, itemType, itemId), builder.length() - title.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				// not a recognised link: keep the raw markup
				builder.append(src);
			}
		}

	}

	/**
	 * Synchronized, so concurrent callers see the lazily created AudioCache and only one instance
	 * is built. When the cache directory is null, nothing is played.
	 */
	final synchronized void playAudio(boolean show_anim) {
		File of = ZhiyueApplication.getInstance().getCacheStore().getAudioCacheDir();
		if (of != null) {
			if (audioCache == null) {
				audioCache = new AudioCache(ZhiyueApplication.getInstance(),
						of.toString());
			}

			audioCache.play(ZhiyueApplication.getInstance()
					.getLocalStore(), show_anim, activity);
		}
	}

	/**
	 * Offers three options in order, 回复, 查看原文 and 取消, under the title 操作.
	 * MessageOptionDialogListener receives the message and its list position.
	 */
	void showActionDialog(final Message message, final int position) {

		final CharSequence[] items = new CharSequence[3];
		items[0] = "回复";
		items[1] = "查看原文";
		items[2] = "取消";
		dialog = ListDialogFactory.showListDialog(activity, inflater,
				"操作", items, new MessageOptionDialogListener(this, message,
						position));
		// The dialog is passed to VdsAgent.showDialog rather than shown with its own show method.
		VdsAgent.showDialog(dialog); 
	}
	
	/**
	 * Missing author fields default to an empty name and avatar, level 0 and role 0; the role
	 * title is copied exactly as the user holds it.
	 */
	final void openContribArticle(Activity activity, ContribBvo contrib, int realPos) {
		String user_name = "";
		String user_avatar = "";
		int user_level = 0;
		int user_role = 0;
		String user_roletitle = "";

		if (contrib.getUser() != null) {
			if (StringUtils.isNotBlank(contrib.getUser().getName())) {
				user_name = contrib.getUser().getName();
			}
			if (StringUtils
					.isNotBlank(contrib.getUser().getAvatar())) {
				user_avatar = contrib.getUser().getAvatar();
			}
			user_level = contrib.getUser().getLevel();
			user_role = contrib.getUser().getRole();
			user_roletitle = contrib.getUser().getRoleTitle();
		}
		// The contrib and author fields are turned into a ContribItem, with realPos passed
		// through, and then converted to an Article.
		Article contribArticle = ContribItem.build(
				contrib, zhiyueApplication.getHtmlParserImpl(),
				user_name, user_level, user_role,
				user_roletitle, user_avatar, realPos, 0).toArticle();
		// A null article skips the launch, but the tracking event at the end is still logged.
		if (contribArticle != null) {
			// Wraps the article as a COMMUNITY card keyed by its item id.
			CardMetaAtom cardAtom = new CardMetaAtom(contribArticle.getItemId(), contribArticle, null, CardMetaAtom.ArticleType.COMMUNITY);
			int action = contribArticle.getAction();	
			// The like and share flags are true only when the article's values equal 1; the action
			// value is passed through unchanged.
			ArticleLauncher.launch(activity,
					contribArticle.getTitle(),
					cardAtom, 
					contribArticle
							.getLikeAble() == 1,
					contribArticle.getShare() == 1,
					false,
					true, false, ArticleLauncher.ArticleOpenMode.NORMAL, action);
		}
		// A MESSAGE_NOTICE event with the contrib id is logged on every call.
		ActionTracker.track(LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE,
				contrib.getId(),
				LogEvent.NoticeMode.NORMAL));

	}	
}
