/*
 * Push source handed to the service manager after registration. It yields the registration's
 * client id when non-empty, otherwise whatever the base source prepares, and reports "umeng" as
 * its push type.
 */
package com.dormevio.zhiyue.android;

import com.dormevio.zhiyue.android.service.PushNotifier;
import com.dormevio.zhiyue.android.utils.StringUtils;

class PushClientIdProvider extends PushNotifier.EmptyPushSource {

	final PushRegisterTask parent;
	final String clientId;

	PushClientIdProvider(PushRegisterTask parent, String clientId) {
		this.parent = parent;
		this.clientId = clientId;
	}

	@Override
	public String prepare() {
		return StringUtils.isNotEmpty(clientId) ? clientId : super.prepare();
	}

	@Override
	public String pushType() {
		return "umeng";
	}

}
