/*
 * Fills a share panel GridView with the enabled targets, and on a tap sends the content through
 * the matching channel. COPY_LINK uses the clipboard, SMS and EMAIL use SENDTO, and the rest use a
 * text/plain ACTION_SEND aimed at the target app's package, falling back to a chooser. Once a send
 * has started, it is tracked. When the host returns a target and the content has an article id,
 * the share is also recorded in the app's ShareSnsManager for the article page to look up later.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.system.ClipboardHelper;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;

import java.util.ArrayList;
import java.util.List;

/**
 * 把分享目标排进面板的 GridView；点一项即用系统分享（Intent）发出内容
 */
public class ShareItemBinder {

	/** 面板关闭 */
	public interface ShareCompleteCallback {
		void onComplete();
	}

	/** 发起分享的页面：选中 type 时调用，返回记入 ShareSnsManager 的 target，null 表示不记 */
	public interface ShareHost {
		String onShareSelected(ShareType type);
	}

	/** 哪些目标显示在面板上 */
	public interface ShareOptions {
		boolean isEnabled(ShareType type);
	}

	final Context context;
	final ZhiyueApplication app;
	final ShareContent2 content;
	final int shareSource;
	final ShareHost host;
	final ShareOptions options;
	final int preShareType;
	final String actionTitle;

	public ShareItemBinder(Context context, ZhiyueApplication app, ShareContent2 content, int shareSource,
			ShareHost host, ShareOptions options, int preShareType, String actionTitle) {
		this.context = context;
		this.app = app;
		this.content = content;
		this.shareSource = shareSource;
		this.host = host;
		this.options = options;
		this.preShareType = preShareType;
		this.actionTitle = actionTitle;
	}

	public void bind(GridView grid, List<ShareType> types, final ShareCompleteCallback callback) {
		// A null types list gives an empty panel, and null options shows every type given.
		final List<ShareType> shown = new ArrayList<ShareType>();
		if (types != null) {
			for (ShareType t : types) {
				if (options == null || options.isEnabled(t)) {
					shown.add(t);
				}
			}
		}
		// The adapter and click listener read the filtered list captured here, so positions always
		// match what is shown.
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return shown.size();
			}

			@Override
			public Object getItem(int position) {
				return shown.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view is reused only when it is a TextView.
				TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
				ShareType t = shown.get(position);
				// Each icon is a 45dp coloured circle, for example 90 px at density 2.0.
				int size = (int) (45 * context.getResources().getDisplayMetrics().density);
				GradientDrawable icon = new GradientDrawable();
				icon.setShape(GradientDrawable.OVAL);
				icon.setColor(t.color);
				icon.setSize(size, size);
				v.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
				v.setGravity(Gravity.CENTER);
				v.setText(t.label);
				return v;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// onComplete runs even when share found no app and returned early.
				share(shown.get(position));
				if (callback != null) {
					callback.onComplete();
				}
			}
		});
	}

	String shareText(ShareType type) {
		// Only Sina Weibo uses actionTitle, and only when it is not blank. Every other type uses
		// the content's share text.
		String text = type == ShareType.SINA_WEIBO && StringUtils.isNotBlank(actionTitle) ? actionTitle
				: content.getShareTextOrEmpty();
		StringBuilder sb = new StringBuilder();
		// Joins title, text and URL with newlines, skipping blank parts. For example, title "A", a
		// blank text and url "u" give "A\nu".
		for (String s : new String[]{content.getTitle(), text, content.getShareUrl()}) {
			if (StringUtils.isNotBlank(s)) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(s);
			}
		}
		return sb.toString();
	}

	/** 发出分享；没有可处理的应用时提示 */
	public void share(ShareType type) {
		String text = shareText(type);
		Intent intent;
		switch (type) {
			case COPY_LINK:
				// Copies the share URL when present, otherwise the joined text. No intent is
				// started, but tracking below still runs.
				new ClipboardHelper(context).copyText(StringUtils.isNotBlank(content.getShareUrl())
						? content.getShareUrl() : text);
				ToastUtils.show(context, "已复制");
				intent = null;
				break;
			case SMS:
				// SMS and email take their own fields from the content instead of the joined text.
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent.putExtra("sms_body", content.getShareMessage());
				break;
			case EMAIL:
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				intent.putExtra(Intent.EXTRA_SUBJECT, content.getShareHeader());
				intent.putExtra(Intent.EXTRA_TEXT, content.buildShareHtml().toString());
				break;
			default:
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
				intent.putExtra(Intent.EXTRA_TEXT, text);
				// If the target app is not installed, resolveActivity returns null and the package
				// is cleared, so the system picks a handler.
				if (type.packageName != null) {
					intent.setPackage(type.packageName);
					if (intent.resolveActivity(context.getPackageManager()) == null) {
						intent.setPackage(null);
					}
				}
				// MORE, any type without a package, and a missing target app all end up in a
				// chooser titled with the type's label.
				if (intent.getPackage() == null) {
					intent = Intent.createChooser(intent, type.label);
				}
				break;
		}
		if (intent != null) {
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				ToastUtils.show(context, "没有可以分享的应用");
				// Returning here skips tracking and the ShareSnsManager record when nothing could
				// be started.
				return;
			}
		}
		ActionTracker.track("share", type.name(), content.getArticleId(), shareSource);
		// The host is asked only after the intent started or the link was copied.
		String target = host != null ? host.onShareSelected(type) : null;
		if (target != null && StringUtils.isNotBlank(content.getArticleId()) && app != null) {
			app.getModel().getShareSNSManager().addShare(new ShareSnsItem(content.getArticleId(), target,
					content.getShareTextOrEmpty(), String.valueOf(type.ordinal()), "0"));
		}
	}
}
