/*
 * Wraps model post and update calls so each returns an ActionMessage instead of throwing. Each
 * public method builds a Call whose run makes one model request, and safe turns the two checked
 * failures into error messages. The arguments pass through unchanged, apart from the fixed empty
 * strings some variants supply.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.apache.http.HttpException;

/**
 * Posts the text of a tougao, an issue tougao or a second-hand offer once its images are up.
 * Network errors become code -1 and data errors code -2, as in ContributeSubmitter.
 */
public class ContributeService extends ContributeSubmitter {

	public ContributeService(ZhiyueModel zhiyueModel) {
		super(zhiyueModel);
	}

	/**
	 * One deferred model request, so the four public methods can share the catch logic in safe.
	 */
	private interface Call {
		ActionMessage run() throws HttpException, ApiException;
	}

	/**
	 * HttpException gives code -1 and ApiException code -2, each after printing its stack trace.
	 * Runtime exceptions are not caught and reach the caller.
	 */
	private static ActionMessage safe(Call call) {
		try {
			return call.run();
		} catch (HttpException e) {
			e.printStackTrace();
			return new ActionMessage(-1, "网络错误");
		} catch (ApiException e) {
			e.printStackTrace();
			return new ActionMessage(-2, "数据错误");
		}
	}

	public ActionMessage postTougao(final String cover, final String content, final String type,
			final String title, final String note, final String loc, final String target,
			final String tagInfoId, final int hasContact, final String tagId, final String entry) {
		return safe(new Call() {
			public ActionMessage run() throws HttpException, ApiException {
				// postArticle takes content before cover, the reverse of this method's parameters.
				// The trailing empty string fills the slot that postIssueTougao uses for issueId.
				return zhiyueModel.postArticle(content, cover, type, title, note, loc, target,
						tagInfoId, hasContact, tagId, entry, "");
			}
		});
	}

	public ActionMessage postIssueTougao(final String cover, final String content, final String type,
			final String title, final String loc, final int hasContact, final String entry,
			final String issueId) {
		return safe(new Call() {
			public ActionMessage run() throws HttpException, ApiException {
				// An issue tougao has no note, target, tag info or tag id, so those go as empty
				// strings and issueId fills the last slot.
				return zhiyueModel.postArticle(content, cover, type, title, "", loc, "", "",
						hasContact, "", entry, issueId);
			}
		});
	}

	public ActionMessage updateTougao(final String itemId, final String title, final String content,
			final String contactName, final String contactAddress, final String contactPhone) {
		return safe(new Call() {
			public ActionMessage run() throws HttpException, ApiException {
				return zhiyueModel.updateArticle(itemId, title, content, contactName,
						contactAddress, contactPhone);
			}
		});
	}

	public ActionMessage postSecondHandTougao(final String content, final String cover,
			final String type, final String title, final String note, final String loc,
			final String target, final int hasContact, final String tagId, final String entry,
			final String issueId, final String typeId, final String tradeType,
			final String salePrice, final String oldPrice, final String qualityLevel) {
		return safe(new Call() {
			public ActionMessage run() throws HttpException, ApiException {
				// Content comes before cover here as in the parameters. The price and quality
				// fields are passed as the strings given, with no parsing.
				return zhiyueModel.postSecondHand(content, cover, type, title, note, loc, target,
						hasContact, tagId, entry, issueId, typeId, tradeType, salePrice, oldPrice,
						qualityLevel);
			}
		});
	}
}
