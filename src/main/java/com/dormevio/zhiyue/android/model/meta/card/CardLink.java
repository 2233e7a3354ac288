/*
 * Holds one column's loaded list: loaders append atoms through the mutable list from getAtoms, and
 * the list also carries headlines, an optional topic list and the next-page cursor. splitHeadline
 * turns HEADLINE atoms into HeadLine objects and can remove them from the atoms, so size, which
 * adds both lists, counts each headline once either way. ShowType maps server template numbers to
 * list styles by ordinal. noMore reads the cursor that setNext stores.
 */
package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一个栏目已加载的列表: 条目、头条与话题. next 为下一页游标, 空或 "-1" 表示没有更多
 */
public class CardLink implements Serializable {

	/**
	 * 列表样式, 按序号对应服务端的模板号
	 */
	public enum ShowType {
		CARD, LIEFTPIC_LIST, RIGHTPIC_LIST, SPTOPIC, GRID, GRID_NO_TITLE, COMMUNITY, FORUM, TRADE_FORUM, SECOND_HAND;

		/**
		 * 未知的模板号用 defaultType
		 */
		public static ShowType getType(int template, ShowType defaultType) {
			// Example: template 4 gives GRID, while -1 or any value of 10 and above gives
			// defaultType, because there are ten constants.
			return template >= 0 && template < values().length ? values()[template] : defaultType;
		}
	}

	private final String clipId;
	private final List<CardMetaAtom> atoms = new ArrayList<CardMetaAtom>();
	private List<HeadLine> headLines = new ArrayList<HeadLine>();
	private List<SubjectArticleInfo> subject;
	private String next;

	public CardLink(String clipId) {
		this.clipId = clipId;
	}

	public String getClipId() {
		return clipId;
	}

	/**
	 * 可修改的条目列表, 加载时往里添加
	 */
	public List<CardMetaAtom> getAtoms() {
		return atoms;
	}

	public CardMetaAtom getAtom(int index) {
		// An out-of-range index gives null instead of throwing.
		return index >= 0 && index < atoms.size() ? atoms.get(index) : null;
	}

	public int atomSize() {
		return atoms.size();
	}

	/**
	 * 条目与头条的总数
	 */
	public int size() {
		return atoms.size() + headLines.size();
	}

	public void removeAtom(String atomId) {
		// Removes every atom with a matching id, not just the first. The iterator is used so that
		// removing during the loop is allowed. A null atomId removes nothing.
		for (Iterator<CardMetaAtom> it = atoms.iterator(); it.hasNext();)
			if (atomId != null && atomId.equals(it.next().getAtomId()))
				it.remove();
	}

	public List<HeadLine> getHeadLines() {
		return headLines;
	}

	/**
	 * 把头条类型的条目做成头条; remove 时从列表中拿掉. 没有头条条目时保留已有的头条.
	 */
	public void splitHeadline(boolean remove) {
		// Collects into a fresh list so that the current headlines are replaced only when at least
		// one HEADLINE atom is found.
		List<HeadLine> split = new ArrayList<HeadLine>();
		for (Iterator<CardMetaAtom> it = atoms.iterator(); it.hasNext();) {
			CardMetaAtom atom = it.next();
			if (atom.getType() != CardMetaAtom.ArticleType.HEADLINE)
				continue;
			HeadLine headLine = new HeadLine();
			headLine.setAtom(atom);
			Article article = atom.getArticle();
			if (article != null) {
				headLine.setItemId(article.getItemId());
				headLine.setImageId(article.getImageId());
				headLine.setTitle(article.getTitle());
				// The image info is looked up in the content's image map under the article's image
				// id. It stays unset when the content or its image map is null.
				if (article.getContent() != null && article.getContent().getImages() != null) {
					ImageInfo image = article.getContent().getImages().get(article.getImageId());
					headLine.setImageInfo(image);
				}
			}
			split.add(headLine);
			if (remove)
				it.remove();
		}
		// Replaces the list instead of appending to it, so headlines from an earlier call are
		// dropped.
		if (!split.isEmpty())
			headLines = split;
	}

	public List<SubjectArticleInfo> getSubject() {
		return subject;
	}

	public void setSubject(List<SubjectArticleInfo> subject) {
		this.subject = subject;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public boolean noMore() {
		// A whitespace-only cursor also means no more pages. Unlike ContribList.noMore, a cursor
		// of "0" here still means there is a further page.
		return next == null || next.trim().isEmpty() || "-1".equals(next);
	}
}
