package com.dormevio.zhiyue.android.view.activity.community;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribContent;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.service.draft.DraftTask;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.util.Iterator;

/**
 * A long press on a contribution opens its menu (report, edit, delete, block the author). A
 * deleted item, or every item of a blocked author, leaves the list.
 */
class ContribLongClickListener implements View.OnLongClickListener, DraftTask.DraftListener,
		ArticleMoreDialog.BlockedListener {

	final ContribListController owner;
	ContribItem current;

	ContribLongClickListener(ContribListController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		current = (ContribItem) v.getTag();
		ContribContent c = current.getContent();
		// the community column: a post is edited (or published by an admin) within it
		String clipId = null;
		ClipMetaList clips = owner.host.getModel().getAppClips();
		if (clips != null)
			for (ClipMeta clip : clips)
				if (clip.getColumnType() == ClipMeta.ColumnType.contrib)
					clipId = clip.getId();
		new ArticleMoreDialog(owner.host.context, owner.host.getModel(), "", clipId, null, current.getId(),
				current.getCreater(), c != null ? c.getSummary() : "", c != null ? c.getImageInfos() : null,
				CardMetaAtom.ArticleType.COMMUNITY, this, this).show();
		return true;
	}

	@Override
	public void onDraftResult(ActionMessage result) {
		if (result == null || result.getCode() != 0) {
			ToastUtils.showToast(owner.host.context, result != null && StringUtils.isNotBlank(result.getMessage())
					? result.getMessage() : "删除失败");
			return;
		}
		if (owner.adapter.list != null)
			owner.adapter.list.remove(current);
		owner.adapter.notifyDataSetChanged();
		ToastUtils.showToast(owner.host.context, "已删除");
	}

	@Override
	public void onBlocked(String userId) {
		if (owner.adapter.list == null)
			return;
		for (Iterator<ContribItem> it = owner.adapter.list.iterator(); it.hasNext(); )
			if (StringUtils.equals(userId, it.next().getCreater()))
				it.remove();
		owner.adapter.notifyDataSetChanged();
	}
}
