package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.ArticlePostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TextCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drafts are stored one list per DraftType, and each type holds exactly one draft class, so a
 * stored list is a plain JSON array of that class.
 */
public class DraftJsonSerializer {

	private static final Object[][] TYPES = {
			{DraftType.ARTICLE_POST, ArticlePostDraft.class},
			{DraftType.ARTICLE, ArticleDraft.class},
			{DraftType.POST, PostDraft.class},
			{DraftType.AUDIO_COMMENT, AudioCommentDraft.class},
			{DraftType.TEXT_COMMENT, TextCommentDraft.class},
			{DraftType.TEXT_IMAGE_COMMENT, TextImageCommentDraft.class},
			{DraftType.SECOND_HAND, SecondHandTougaoDraft.class},
			{DraftType.TOUGAO, TougaoDraft.class}};

	/**
	 * A null list is written as an empty array.
	 */
	public static String toJson(List<Draft> drafts) {
		return JsonUtils.toJson(drafts != null ? drafts : new ArrayList<Draft>());
	}

	/**
	 * The list type a draft is stored under, matched on its exact class.
	 */
	public static DraftType typeOf(Draft draft) {
		for (Object[] t : TYPES)
			if (t[1] == draft.getClass())
				return (DraftType) t[0];
		return null;
	}

	@SuppressWarnings("unchecked")
	public static Class<? extends Draft> classOf(DraftType type) {
		for (Object[] t : TYPES)
			if (t[0] == type)
				return (Class<? extends Draft>) t[1];
		return Draft.class;
	}

	/**
	 * Reads back a list written by toJson. Blank text gives an empty list.
	 */
	public static List<Draft> fromJson(String json, DraftType type) throws ApiJsonException {
		List<Draft> drafts = new ArrayList<Draft>();
		if (json != null && json.trim().length() > 0)
			drafts.addAll(JsonUtils.parseList(json, classOf(type)));
		return drafts;
	}
}
