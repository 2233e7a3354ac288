package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;

/**
 * Host of article rows; its parent carries the context the rows open articles from.
 */
class ArticleHost {

    final Parent parent;

    ArticleHost(Context context) {
        this.parent = new Parent(context);
    }

    static class Parent {
        final Context context;

        Parent(Context context) {
            this.context = context;
        }
    }
}
