/*
 * Holds a replaceable CardLink and answers atom count and atom lookup by index. A null link counts
 * as a list of zero atoms, so callers need no null check of their own.
 */
package com.dormevio.zhiyue.android.view.activity.main.card;

import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

/**
 * The card link a list shows; empty while none is set.
 */
public class CardLinkHolder {

	CardLink cardLink;

	public CardLinkHolder(CardLink cardLink) {
		this.cardLink = cardLink;
	}

	public CardLink getCardLink() {
		return cardLink;
	}

	public void setCardLink(CardLink cardLink) {
		this.cardLink = cardLink;
	}

	public int getAtomCount() {
		return cardLink == null ? 0 : cardLink.atomSize();
	}

	public CardMetaAtom getAtom(int index) {
		// With no link set, every index gives null; with a link set, the range check is left to
		// the link's own getAtom.
		return cardLink == null ? null : cardLink.getAtom(index);
	}
}
