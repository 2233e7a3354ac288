/*
 * Adds nothing to LeftTextClickListener beyond passing its owner.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

/**
 * 返回
 */
class BackClickListener extends LeftTextClickListener {

    BackClickListener(TopicMainBlock owner) {
        super(owner);
    }
}
