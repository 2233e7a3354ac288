/*
 * A mutable headline entry of item id, image id, title, ImageInfo and a CardMetaAtom, each with a
 * getter and a setter. It is the editable counterpart of HeadLineBvo, which holds a
 * VoArticleDetail where this class holds the atom, and AppResource keeps a list of these.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import java.io.Serializable;

public class HeadLine implements Serializable {

	private String itemId;
	private String imageId;
	private String title;
	private ImageInfo imageInfo;
	private CardMetaAtom atom;

	public String getItemId() { return itemId; }
	public void setItemId(String itemId) { this.itemId = itemId; }
	public String getImageId() { return imageId; }
	public void setImageId(String imageId) { this.imageId = imageId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public ImageInfo getImageInfo() { return imageInfo; }
	public void setImageInfo(ImageInfo imageInfo) { this.imageInfo = imageInfo; }
	public CardMetaAtom getAtom() { return atom; }
	public void setAtom(CardMetaAtom atom) { this.atom = atom; }
}
