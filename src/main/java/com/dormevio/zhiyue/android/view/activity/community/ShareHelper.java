/*
 * Builds a share menu in which each visible entry's name and Runnable sit at the same index, so a
 * pick runs the matching action. WeChat entries go out as Android share intents aimed at WeChat's
 * package; moments and friends are told apart by the target activity's class name. Vendor entries
 * either open the vendor's app or ask the server to post. Each share is stored through the model's
 * ShareSNSManager with a target code and a state. The static handleActivityResult builds a
 * throwaway helper just to record the result of a returned intent.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.ShareApi.ShareChannel;
import com.dormevio.zhiyue.android.api.cache.ShareApi.ShareSource;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.user.Vendors;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.share.ShareSnsItem;
import com.dormevio.zhiyue.android.utils.share.ShareType;
import com.dormevio.zhiyue.android.view.request.ArticleShareRequest;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.ListDialogFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Share menu of one share content: WeChat friends and moments (image or text through Android's
 * share intent), QQ when the app has a QQ key, the vendors the member has bound (posted by the
 * server), SMS and any other app. Intents go out for the request codes given; handleActivityResult
 * reads their results back.
 */
public class ShareHelper {

	/** Outcome of a share posted to a vendor. */
	public interface Callback {
		void onShareResult(boolean succeeded);
	}

	/** An entry shown while visible. */
	public interface ShareItem {
		boolean isVisible();

		void onClick();
	}

	/** A vendor entry shown while the member has bound the vendor. */
	public interface VendorItem {
		boolean isAvailable();

		void onClick();
	}

	/** A bitmap to share; an owned one is recycled once shared. */
	class BitmapCache {
		final Bitmap bitmap;
		/**
		 * When owned is true, shareBitmap recycles the bitmap after writing it to a file.
		 */
		final boolean owned;

		BitmapCache(Bitmap bitmap, boolean owned) {
			this.bitmap = bitmap;
			this.owned = owned;
		}

		boolean isValid() {
			return bitmap != null && !bitmap.isRecycled();
		}
	}

	final Activity context;
	final ZhiyueApplication app;
	final ShareContent2 shareContent;
	final Vendors vendors;
	final String qqAppId;
	final int weixinCode;
	final int timelineCode;
	final int otherCode;
	final Callback callback;
	/**
	 * Read by shareBitmap: the bitmap is recycled only if this cache owns it and holds the same
	 * bitmap being shared.
	 */
	BitmapCache bitmapCache;

	public ShareHelper(Activity activity, ShareContent2 shareContent, int weixinCode, int timelineCode,
			int otherCode, Callback callback) {
		this.context = activity;
		// Assumes the activity's application is a ZhiyueApplication.
		this.app = (ZhiyueApplication) activity.getApplication();
		this.shareContent = shareContent;
		this.vendors = app.getModel().getVendors();
		this.qqAppId = app.getConfig().getQqKey();
		this.weixinCode = weixinCode;
		this.timelineCode = timelineCode;
		this.otherCode = otherCode;
		this.callback = callback;
	}

	/**
	 * Results of the share intents: recorded as done ("0") or cancelled ("-2"); any other result
	 * goes to a QQ share waiting for it.
	 */
	public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
			ShareContent2 content, int weixinCode, int timelineCode, int otherCode) {
		// Maps the request code to a target. For example, requestCode equal to timelineCode gives
		// "4". If two codes are equal, the first match wins, so weixinCode takes priority.
		String target = requestCode == weixinCode ? "3" : requestCode == timelineCode ? "4"
				: requestCode == otherCode ? "6" : null;
		// Any result other than RESULT_CANCELED is recorded as "0". A code matching none of the
		// three goes to the QQ SDK instead.
		if (target != null)
			new ShareHelper(activity, content, weixinCode, timelineCode, otherCode, null).record(target,
					resultCode == Activity.RESULT_CANCELED ? "-2" : "0");
		else
			Tencent.onActivityResultData(requestCode, resultCode, data, null);
	}

	/** Shows the entries available now. */
	public void show() {
		// add keeps names and actions index-aligned and leaves hidden entries out of both, so the
		// dialog's which picks the right action.
		final List<CharSequence> names = new ArrayList<CharSequence>();
		final List<Runnable> actions = new ArrayList<Runnable>();
		add(names, actions, "微信好友", true, () -> shareImage(false));
		add(names, actions, "朋友圈", true, () -> shareImage(true));
		ShareItem qq = new QqShareItem(this);
		add(names, actions, "QQ", qq.isVisible(), qq::onClick);
		ShareItem sina = new SinaWeiboShareItem(this);
		add(names, actions, "新浪微博", sina.isVisible(), sina::onClick);
		VendorItem tengxun = new TengxunWeiboVendorItem(this);
		add(names, actions, "腾讯微博", tengxun.isAvailable(), tengxun::onClick);
		VendorItem renren = new RenrenVendorItem(this);
		add(names, actions, "人人网", renren.isAvailable(), renren::onClick);
		// SMS uses the smsto: scheme with the share message as its body. Its request code is
		// otherCode, so a returned result is recorded as "6".
		add(names, actions, "短信", true, () -> startShare(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
				.putExtra("sms_body", shareContent.getShareMessage()), otherCode));
		add(names, actions, "更多", true, () -> startShare(Intent.createChooser(textIntent(), "分享到"), otherCode));
		ListDialogFactory.showListDialog(context, context.getLayoutInflater(), "分享到",
				names.toArray(new CharSequence[names.size()]), (DialogInterface dialog, int which) -> {
					dialog.dismiss();
					actions.get(which).run();
				}).show();
	}

	private static void add(List<CharSequence> names, List<Runnable> actions, String name, boolean visible,
			Runnable action) {
		if (visible) {
			names.add(name);
			actions.add(action);
		}
	}

	/** With images the picture is shown first and shared from its confirm button. */
	final void shareImage(boolean isTimeline) {
		List<ImageInfo> images = shareContent.getImages();
		// With no images, the file or text is shared at once and the click is recorded right away
		// as "4" for moments or "3" for friends.
		if (images == null || images.isEmpty()) {
			shareImageFile(isTimeline);
			recordClick(isTimeline ? "4" : "3");
			return;
		}
		final Dialog dialog = new Dialog(context, R.style.common_dialog);
		View view = context.getLayoutInflater().inflate(R.layout.community_share_image, null);
		ImageView image = (ImageView) view.findViewById(R.id.share_image);
		// Keeps a drawing cache of the displayed picture.
		image.setDrawingCacheEnabled(true);
		ShareContent2.ImageSource source = shareContent.buildImageSource(app.getArticleTransform());
		if (source != null)
			ImageLoader.getInstance().displayUrl(source.remoteUrl, image);
		final ShareImageClickListener listener = new ShareImageClickListener(this, view, isTimeline);
		// The confirm listener runs before the dialog is dismissed.
		view.findViewById(R.id.share_image_ok).setOnClickListener(v -> {
			listener.onClick(v);
			dialog.dismiss();
		});
		dialog.setContentView(view);
		dialog.show();
	}

	final void shareBitmap(boolean isTimeline, Bitmap bitmap) {
		// Writes the bitmap to a cache file named after the current time, for example
		// share_<millis>.png.
		File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			// If the write fails, the file is dropped and shareToWeixin sends text only.
			file = null;
		}
		// Recycling happens only after the file has been written, and only for an owned bitmap
		// that is the one being shared.
		if (bitmapCache != null && bitmapCache.owned && bitmapCache.bitmap == bitmap)
			bitmap.recycle();
		shareToWeixin(isTimeline, file);
	}

	/** The content's image file when it is at hand, else the text. */
	final void shareImageFile(boolean isTimeline) {
		ShareContent2.ImageSource source = shareContent.buildImageSource(app.getArticleTransform());
		// The local image path is used only if the file exists; otherwise the share is text only.
		File file = source != null && source.localPath != null ? new File(source.localPath) : null;
		shareToWeixin(isTimeline, file != null && file.exists() ? file : null);
	}

	private void shareToWeixin(boolean isTimeline, File image) {
		Intent intent = textIntent();
		if (image != null)
			intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		int code = isTimeline ? timelineCode : weixinCode;
		// Among WeChat's activities for this intent, the first whose class name contains
		// "timeline" serves moments, and the first without it serves friends. The original
		// intent's extras are copied onto the one that is started.
		for (ShareAppInfo info : ShareAppInfo.queryApps(context, intent, ShareType.WEIXIN.packageName)) {
			boolean timeline = info.getIntent().getComponent().getClassName().toLowerCase().contains("timeline");
			if (timeline == isTimeline) {
				startShare(info.getIntent().putExtras(intent), code);
				return;
			}
		}
		// If no WeChat activity matches, a chooser titled with the WeChat or moments label is
		// shown.
		startShare(Intent.createChooser(intent, isTimeline ? ShareType.WEIXIN_CIRCLE.label : ShareType.WEIXIN.label),
				code);
	}

	final Intent textIntent() {
		String url = shareContent.getShareUrl();
		String text = shareContent.getShareTextOrEmpty();
		// A non-blank URL is appended after a space, so text "Hi" with URL "u" gives "Hi u"; with
		// a blank URL the text goes alone.
		return new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, shareContent.getShareHeader())
				.putExtra(Intent.EXTRA_TEXT, StringUtils.isNotBlank(url) ? text + " " + url : text);
	}

	final void startShare(Intent intent, int requestCode) {
		try {
			// When no app can take the intent, a notice is shown instead of the exception
			// propagating.
			context.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			ToastUtils.show(context, "没有可以分享的应用");
		}
	}

	final void shareToQQ() {
		Bundle params = new Bundle();
		// The title is truncated with a limit of 30, and the image is passed by URL rather than as
		// a file.
		params.putString("title", shareContent.getTruncatedTitle(30));
		params.putString("summary", shareContent.getShareTextOrEmpty());
		params.putString("targetUrl", shareContent.getShareUrl());
		params.putString("imageUrl", shareContent.getImageUrl());
		// A Tencent instance is created for each share, and its outcome goes to QqUiListener.
		// handleActivityResult forwards unknown request codes to Tencent.
		Tencent.createInstance(qqAppId, context).shareToQQ(context, params, new QqUiListener(this));
	}

	/** Sina Weibo goes through its app when installed, else the server posts with the member's account. */
	final void shareToVendor(String tag) {
		// Whatever tag is passed, the app looked for is Sina Weibo's; without it the server posts
		// under the tag.
		List<ShareAppInfo> apps = ShareAppInfo.queryApps(context, textIntent(), ShareType.SINA_WEIBO.packageName);
		if (apps.isEmpty()) {
			shareTo(tag);
		} else {
			// The first matching app is used and the click is recorded at once. The intent's
			// result comes back under otherCode as "6".
			startShare(apps.get(0).getIntent().putExtras(textIntent()), otherCode);
			recordClick(tag);
		}
	}

	/** The server posts the share with the member's account of the vendor. */
	final void shareTo(final String tag) {
		new ArticleShareRequest(app.getModel()).reportShare(shareContent.getArticleId(), "", tag,
				shareContent.getShareTextOrEmpty(), app.getToken(), shareContent.getShareType(),
				new ActionTask.ActionCallback<ActionMessage>() {
					@Override
					public void onBegin() {
					}

					@Override
					public void handle(Exception e, ActionMessage result, int what) {
						// Success means no exception, a non-null result and code 0. Only a success
						// is recorded, but the callback hears either outcome.
						boolean ok = e == null && result != null && result.getCode() == 0;
						ToastUtils.show(context, ok ? "分享成功" : "分享失败");
						if (ok)
							recordClick(tag);
						if (callback != null)
							callback.onShareResult(ok);
					}
				});
	}

	final void logShare(ShareChannel channel, ShareSource source) {
		// Tracks the channel and source by enum name, together with the article id.
		ActionTracker.track("share", channel.name(), shareContent.getArticleId(), source.name());
	}

	/** A share sent to target ("3" WeChat, "4" moments, "5" QQ, "6" other, or a vendor tag). */
	final void recordClick(String target) {
		record(target, "0");
	}

	/**
	 * The state is "0" for done or "-2" for cancelled, as set in handleActivityResult. The share
	 * type is stored as a string.
	 */
	final void record(String target, String state) {
		app.getModel().getShareSNSManager().addShare(new ShareSnsItem(shareContent.getArticleId(), target,
				shareContent.getShareTextOrEmpty(), String.valueOf(shareContent.getShareType()), state));
	}
}
