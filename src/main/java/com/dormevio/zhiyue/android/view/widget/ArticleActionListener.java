/*
 * Click handler that opens one article: each tap is passed to the VdsAgent and NBSEventTraceEngine
 * tracking hooks, and the stored article's id is then handed to a new ArticleLauncher.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleActionListener implements View.OnClickListener {

    final ArticleHost host;

    final ArticleBvo article;

    ArticleActionListener(ArticleHost host, ArticleBvo article) {
        this.host = host;
        this.article = article;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A launcher is built from the host's parent context on every click; only the id is read
        // from the ArticleBvo, and the other arguments are fixed.
        new ArticleLauncher(host.parent.context, false).openArticle(
                article.getId(), false, 1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
