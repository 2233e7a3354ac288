/*
 * Builds the list of an article's picture urls and shows it in ImagePreviewDialog. Each image info
 * is turned into a url through the application's ArticleContentTransform, and the dialog opens at
 * the given index.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.view.widget.ImagePreviewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an article's pictures full screen, starting at index.
 */
public class ImageViewerLauncher {

	public static void launch(Activity activity, Article article, int index, boolean share) {
		ArticleContentTransform transform = ((ZhiyueApplication) activity.getApplication()).getArticleTransform();
		List<String> urls = new ArrayList<String>();
		// The urls keep the order of the article's image infos, so index counts in that order:
		// index 2 starts on the third picture.
		for (ImageInfo image : article.getContent().getImageInfos())
			urls.add(transform.getImageUrl(image.getImageId(), image));
		ImagePreviewDialog.show(activity, activity.getLayoutInflater(), urls, index, null);
	}
}
