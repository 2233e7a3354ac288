/*
 * Turns a tap on a topic in the pager into a TopicListActivity launch, reading the adapter's host
 * and clip parameters at click time rather than at construction.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;
import com.dormevio.zhiyue.android.view.controller.ViewPagerGridViewController;

/**
 * A topic tapped in the list header's topic pager opens the topic's posts.
 */
class SubjectItemListener implements ViewPagerGridViewController.OnItemClickListener {

	final SecondHandListAdapter adapter;

	SubjectItemListener(SecondHandListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(SubjectArticleInfo subject, int position) {
		// The host view's context is cast to Activity, so this throws a ClassCastException if the
		// adapter's host sits in a non-Activity context.
		TopicListActivity.start((Activity) adapter.host.getContext(), subject.getId(),
				adapter.clipParams.getClipId(), "", 0);
	}
}
