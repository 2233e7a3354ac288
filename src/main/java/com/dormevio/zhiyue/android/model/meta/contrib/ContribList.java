/*
 * Holds one page of community posts and the next-page cursor. The converting constructor builds
 * the items in server order, gives each item its index as its position and scales down images that
 * are too wide. noMore treats a null, empty, "-1" or "0" cursor as the end.
 */
package com.dormevio.zhiyue.android.model.meta.contrib;

import com.dormevio.zhiyue.android.api.model.meta.ContribBvo;
import com.dormevio.zhiyue.android.api.model.meta.ContribWithUserBvo;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import java.util.ArrayList;

public class ContribList extends ArrayList<ContribItem> {

	private String next;

	public String getNext() { return next; }
	public void setNext(String next) { this.next = next; }

	public ContribList() {
	}

	/**
	 * 把服务端帖子转成条目；宽于 maxImageWidth 的图片按比例缩到该宽度。
	 */
	public ContribList(ContribWithUserBvo bvo, HtmlParserImpl parser, int maxImageWidth) {
		next = bvo.getNext();
		// With null items the list stays empty, but the cursor has already been kept.
		if (bvo.getItems() == null)
			return;
		for (ContribBvo c : bvo.getItems()) {
			UserInfo u = c.getUser();
			// size() before each add is the item's index, so positions run 0, 1, 2 and so on. A
			// post without a user gets empty strings and zeros for its author.
			ContribItem item = u == null ? ContribItem.build(c, parser, "", 0, 0, "", "", size(), 0)
					: ContribItem.build(c, parser, u.getName(), u.getLevel(), u.getRole(), u.getRoleTitle(), u.getAvatar(), size(), 0);
			for (ImageInfo i : item.getContent().getImageInfos()) {
				// Example: 1200x900 with a maximum of 600 gives a height of 900*600/1200 = 450 and
				// then a width of 600. The height must be computed first because it divides by the
				// old width, and integer division truncates. A maximum of 0 or less turns scaling
				// off.
				if (maxImageWidth > 0 && i.getWidth() > maxImageWidth) {
					i.setHeight(i.getHeight() * maxImageWidth / i.getWidth());
					i.setWidth(maxImageWidth);
				}
			}
			add(item);
		}
	}

	// 没有下一页
	public boolean noMore() {
		return next == null || next.length() == 0 || "-1".equals(next) || "0".equals(next);
	}
}
