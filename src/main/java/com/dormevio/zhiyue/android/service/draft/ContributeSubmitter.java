/*
 * Sends a contribution to ZhiyueModel. A non-blank item id updates the existing item and anything
 * else creates a new one. HTTP and API exceptions become ActionMessage results with codes -1 and
 * -2.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;

import org.apache.http.HttpException;

public class ContributeSubmitter {

	final ZhiyueModel zhiyueModel;

	public ContributeSubmitter(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	protected ActionMessage submitContribute(String itemId, String channelId,
			String title, String jsonlike) {
		ActionMessage result;

		try {
			if (StringUtils.isNotBlank(itemId)) {
				result = zhiyueModel.updateContribute(itemId, title, channelId,
						jsonlike);
			} else {
				result = zhiyueModel
						.postContribute(title, channelId, jsonlike);
			}
		} catch (HttpException return_e) {
			return_e.printStackTrace();
			result = new ActionMessage(-1, "网络错误");
		} catch (ApiException return_e) {
			return_e.printStackTrace();
			result = new ActionMessage(-2,
					"数据错误");
		}

		return result;
	}

}
