package com.dormevio.zhiyue.android.view.activity.community;

import android.view.View;

import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribContent;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.service.draft.DraftTask;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.util.function.Predicate;

/**
 * A long press on a contribution opens its menu (report, edit, delete, block the author). A
 * deleted item, or every item of a blocked author, leaves the lists.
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
		final String id = current.getId();
		drop(item -> StringUtils.equals(id, item.getId()));
		ToastUtils.showToast(owner.host.context, "已删除");
	}

	@Override
	public void onBlocked(String userId) {
		drop(item -> StringUtils.equals(userId, item.getCreater()));
	}

	/** Takes the items out of the shown list and of every list the model keeps. */
	private void drop(Predicate<ContribItem> gone) {
		if (owner.adapter.list != null)
			owner.adapter.list.removeIf(gone);
		for (ContribFilter.Type type : ContribFilter.Type.values()) {
			ContribList kept = owner.host.getModel().getContribManagers().getContribList(type);
			if (kept != null)
				kept.removeIf(gone);
		}
		owner.adapter.notifyDataSetChanged();
	}
}
