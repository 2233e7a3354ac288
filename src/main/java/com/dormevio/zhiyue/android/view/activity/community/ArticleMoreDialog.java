/*
 * Builds and shows a list dialog of actions for one article or community post. The items depend on
 * the article type and on whether the signed-in user is the post's author or an admin. The
 * constructor builds the dialog right away through buildMenu and showMenu and keeps it in
 * menuDialog, and show then displays it. A chosen item reaches MenuActionHandler, which reports,
 * publishes, edits, deletes, blocks the author or saves an image. Fields are package-visible so
 * that helper listeners such as BlockResultListener and DeleteConfirmListener can read the
 * context, ids and listeners.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom.ArticleType;
import com.dormevio.zhiyue.android.model.meta.draft.ArticlePostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.service.draft.DraftTask.DraftListener;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.admin.AdminLauncher;
import com.dormevio.zhiyue.android.view.activity.draft.PostDraftLauncher;
import com.dormevio.zhiyue.android.view.task.BlockUserTask;
import com.dormevio.zhiyue.android.view.task.ReportTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.dormevio.zhiyue.android.view.widget.ListDialogFactory;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class ArticleMoreDialog {

	/**
	 * Receives the author id (creater) after a block succeeds, as BlockResultListener shows.
	 */
	public interface BlockedListener {
		void onBlocked(String userId);
	}
	
	/**
	 * Inner rather than static, so each action reads the enclosing dialog's ids, images and
	 * menuDialog directly.
	 */
	class MenuActionHandler {
		
		/**
		 * Every MenuAction has a case. Report, post, update and delete dismiss menuDialog
		 * themselves, while block and save leave it as it is.
		 */
		public void onMenuSelected(MenuAction action) {
			switch (action) {
			case REPORT:
				reportContent();
				break;
			case POST:
				publishArticle();
				break;
			case UPDATE:
				update();
				break;
			case DELETE:
				delete();
				break;
			case BLOCK_AUTH:
				blockAuthor();
				break;
			case SAVE_IMAGE:
				save();
				break;
			}
		}

		private void blockAuthor() {
			BlockUserTask blockUserTask = new BlockUserTask(zhiyueModel);
			// The callback keeps the enclosing dialog so it can reach its context, creater and
			// blockListener when the result arrives.
			final BlockResultListener rawCallback = new BlockResultListener(ArticleMoreDialog.this);

			blockUserTask.block(creater, rawCallback);
		}

		private void update() {
			// A valid clipId edits through a PostDraft built from the summary and images.
			// Otherwise a TougaoDraft keyed by itemId is opened, with clipId and tagId passed
			// alongside.
			if (StringUtils.isValidId(clipId)) {
				List<ImageDraftImpl> imageDraftImpls = new ArrayList<ImageDraftImpl>();
				if (images != null) {
					for (ImageInfo info : images) {
						// Each image keeps its id, width and height in the draft entry.
						ImageDraftImpl img = new ImageDraftImpl(info.getImageId(), 0, false, info.getWidth(), info.getHeight());
						imageDraftImpls.add(img);
					}
				}
				PostDraft draft = new PostDraft(System.currentTimeMillis(),
						"", summary, imageDraftImpls, UploadStat.UN_PROCESS,
						contribId);
				PostDraftLauncher.start(context,
						(ZhiyueApplication) context.getApplicationContext(),
						draft);
			} else {
				try {
					AdminLauncher.startTougaoEdit(
							context,
							new TougaoDraft(System.currentTimeMillis(), "",
									UploadStat.UN_PROCESS, "", null, itemId),
							clipId, tagId);
				} catch (ApiJsonException e) {

				}
			}
			// Reached on both paths, including when startTougaoEdit throws.
			menuDialog.dismiss();
		}
		
		private void delete() {
			// Only asks for confirmation here; the deletion itself runs in DeleteConfirmListener
			// once the user confirms.
			showDeleteConfirm();
			menuDialog.dismiss();
		}

		private void publishArticle() {

			// The images list is passed as it is, unlike update, which converts it to
			// ImageDraftImpl entries.
			ArticlePostDraft draft = new ArticlePostDraft(
					System.currentTimeMillis(), summary, null, "", contribId,
					images, UploadStat.UN_PROCESS);

			try {
				AdminLauncher.startArticlePublish(context, draft);
			} catch (ApiJsonException e) {
				// On a JSON error the publish screen is not started, but the menu is still
				// dismissed below.
				Logger.error("MoreDialog",
						"failed to start PublishActivity, json error");
			}

			menuDialog.dismiss();
		}

		private void reportContent() {
			// Community posts are reported by contribId and other articles by itemId. Each branch
			// uses its own callback class built on this handler.
			if (articleType == ArticleType.COMMUNITY) {
				new ReportTask(context, contribId, 
						1, zhiyueModel).setCallback(
						new ContribReportCallback(this)).execute();
			} else {
				new ReportTask(context, itemId, 3, zhiyueModel).
						setCallback(new ItemReportCallback(this)).execute();				
			}
			menuDialog.dismiss();
		}

		private void save() {
			String state = Environment.getExternalStorageState();
	        if (Environment.MEDIA_MOUNTED.equals(state)) {
	            // imageIndex is in range here because showMenu offers SAVE_IMAGE only when it
	            // differs from noImageIndex and is below images.size().
	            ImageInfo imageInfo = images.get(imageIndex);
	            ZhiyueApplication app = (ZhiyueApplication) context.getApplicationContext();
	            ArticleContentTransform transform = app.getArticleTransform();
	            // The image URL comes from the image id and info, and the local file name is
	            // derived from that URL. The title is the current time in milliseconds written as
	            // decimal digits.
	            String url = transform.getImageUrl(imageInfo.getImageId(), imageInfo);
	            String fileName = transform.getLocalImageFileName(url);
	            String title = "" + System.currentTimeMillis();
	            app.getCurrentApp().getImageManager().saveImage(context, fileName, title);
	        } else {
	            // Without mounted external storage nothing is saved and only a toast is shown.
	            ToastUtils.showToast(context, "没检查到存储卡");
	        }
		}
	}
	
	enum MenuAction {
		REPORT, POST, UPDATE, DELETE, BLOCK_AUTH, SAVE_IMAGE
	}

	/**
	 * Pairs an action with the label shown in the list. The private constructor is still reachable
	 * from the enclosing class.
	 */
	static class MenuItem {
		final String name;
		final MenuAction action;

		private MenuItem(MenuAction action, String name) {
			this.action = action;
			this.name = name;
		}

	}

	final ZhiyueModel zhiyueModel;
	final String itemId;
	final String tagId;
	final String clipId;
	final Context context;
	/**
	 * Index into images of the image the dialog was opened for, or noImageIndex when there is
	 * none.
	 */
	final int imageIndex;
	final CardMetaAtom.ArticleType articleType;
	final String contribId;
	/**
	 * Author id, taken from the userId constructor argument.
	 */
	final String creater;
	final String summary;
	final List<ImageInfo> images;
	final DraftListener draftListener;
	final BlockedListener blockListener;
	
	/**
	 * Created once during construction by showMenu and dismissed by MenuActionHandler.
	 */
	private Dialog menuDialog;

	static int noImageIndex = -1;
	
	static MenuItem menuReport = new MenuItem(MenuAction.REPORT, "举报");
	static MenuItem menuPost = new MenuItem(MenuAction.POST, "发布");
	static MenuItem menuEdit = new MenuItem(MenuAction.UPDATE, "编辑");
	static MenuItem menuDelete = new MenuItem(MenuAction.DELETE, "删除");
	static MenuItem menuBlockAuthor = new MenuItem(MenuAction.BLOCK_AUTH, "屏蔽该作者");
	static MenuItem menuSaveImage = new MenuItem(MenuAction.SAVE_IMAGE, "下载该图片");
	
	/**
	 * Delegates with noImageIndex, so this form never offers the save-image item.
	 */
	public ArticleMoreDialog(Context context, ZhiyueModel zhiyueModel, String itemId,
			String clipId, String tagId, String contribId, String userId, String summary, 
			List<ImageInfo> images, ArticleType articleType, 
			DraftListener draftListener, BlockedListener blockListener) {
		this(context, zhiyueModel, itemId, clipId, tagId, contribId, userId, summary,
				images, noImageIndex, articleType, draftListener, blockListener);
	}
	
	public ArticleMoreDialog(Context context, ZhiyueModel zhiyueModel, String itemId,
			String clipId, String tagId, String contribId, String userId, String summary, 
			List<ImageInfo> images, int imageIndex, ArticleType articleType, 
			DraftListener draftListener, BlockedListener blockListener) {
		this.context = context;
		this.zhiyueModel = zhiyueModel;
		this.itemId = itemId;
		this.clipId = clipId;
		this.tagId = tagId;
		this.contribId = contribId;
		this.creater = userId;
		this.summary = summary;
		this.images = images;
		this.imageIndex = imageIndex;
		this.articleType = articleType;
		this.draftListener = draftListener;
		this.blockListener = blockListener;
		// Builds the dialog before returning, so every field above must be assigned first.
		buildMenu();
	}
	
	public void show() {
		// shown through VdsAgent so that GrowingIO can track the dialog
		Dialog dialog = menuDialog;
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
	}
	
	private void buildMenu() {
		// A null or anonymous user leaves both flags false. For example, an anonymous viewer of a
		// community post whose creater is non-empty gets report and block only.
		User u = zhiyueModel.getUser();
		boolean isAdmin = false;
		boolean isAuthor = false;

		if (u != null && !u.isAnonymous()) {
			isAuthor = StringUtils.equals(creater, u.getId());
			isAdmin = u.isAdmin();
		} 

		showMenu(isAuthor, isAdmin);
	}

	private void showMenu(boolean isAuthor, boolean isAdmin) {
		// The community order is report, post, edit, delete, block, and all five can be added. For
		// example, an admin who is not the author, on a post with a valid clipId and a non-empty
		// creater, gets report, post, delete and block.
		List<MenuItem> menus = new ArrayList<MenuItem>(5);
		menus.add(menuReport);
		
		ArticleType aType = articleType;
		if (aType == ArticleType.COMMUNITY) {
			if (isAdmin && StringUtils.isValidId(clipId)) {
				menus.add(menuPost);
			}
			
			if (isAuthor) {
				menus.add(menuEdit);
			}
	
			if (isAuthor || isAdmin) {
				menus.add(menuDelete);
			}
			
			// An author cannot block themselves, and an empty creater leaves nobody to block.
			if (!isAuthor && StringUtils.isNotEmpty(creater))
				menus.add(menuBlockAuthor);
			
		} else {
			// Other article types offer only report and, when an in-range image index was given,
			// save image.
			if (imageIndex != noImageIndex && imageIndex < images.size())
				menus.add(menuSaveImage);
		}
		
		// Labels are copied in list order, and the same menus list is handed to MenuClickListener
		// below.
		CharSequence[] menuSequence = new CharSequence[menus.size()];
		for (int i = 0; i < menuSequence.length; ++i)
			menuSequence[i] = menus.get(i).name;

		String menuName = aType == ArticleType.COMMUNITY ? 
				context.getString(R.string.btn_edit_post) : context.getString(R.string.article_more_dialog_title);
		menuDialog = ListDialogFactory.showListDialog(
				context,
				(LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				menuName, menuSequence,
				new MenuClickListener(this, menus));
	}
	
	private void showDeleteConfirm() {
		// The confirm dialog has an empty message. DeleteConfirmListener receives this dialog so
		// it can reach its ids and listeners.
		DialogUtils.showConfirmDialog(
				context,
				(LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				context.getString(R.string.btn_delete_post), "",
				new DeleteConfirmListener(this));
	}
}
