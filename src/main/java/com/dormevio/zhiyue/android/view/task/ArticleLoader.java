/*
 * Fetches an article by id through the ZhiyueApi singleton on ActionTask's background thread. It
 * turns the raw answer into a display Article with ArticleBuilder, so the callback receives the
 * built article or the exception.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.ArticleBuilder;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;

/**
 * Loads one article from the server and builds it for display.
 */
public class ArticleLoader extends ActionTask<Article> {
    final ZhiyueModel model;
    final String articleId;

    public ArticleLoader(ZhiyueModel model, String articleId) {
        this.model = model;
        this.articleId = articleId;
    }

    @Override
    protected Article doAction() throws Exception {
        // The abstract transform and the builder share the model's one HTML parser, and images are
        // limited to the model's maximum article image width.
        return ArticleBuilder.make(ZhiyueApi.getInstance().getArticle(articleId, false),
                new ArticleAbstractTransform(model.getHtmlParserImpl().getSize(), model.getHtmlParserImpl()),
                model.getHtmlParserImpl(), model.getMaxArticleImageWidth());
    }
}
