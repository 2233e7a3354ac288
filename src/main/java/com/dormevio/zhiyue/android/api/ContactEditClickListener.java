/*
 * Wraps a caller's callback of the same generic type: qi() is answered by the wrapped callback,
 * and each response goes to the superclass handling first and then to the wrapped callback.
 */
package com.dormevio.zhiyue.android.api;

import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicTopBean;
import com.okhttplib.a.e;
import com.okhttplib.a_2;

import java.io.IOException;

/**
 * ZhiyueApi.demo 交给 RemoteApi 的回调：按调用方回调的数据类解析，结果转交调用方回调
 */
class ContactEditClickListener extends e<TopicTopBean> {
	final e<TopicTopBean> callback;

	ContactEditClickListener(ZhiyueApi api, e<TopicTopBean> callback) {
		this.callback = callback;
	}

	@Override
	public Class<TopicTopBean> qi() {
		return callback.qi();
	}

	@Override
	public void a(a_2 response) throws IOException {
		// Superclass handling runs before the wrapped callback receives the same response object.
		super.a(response);
		callback.a(response);
	}
}
