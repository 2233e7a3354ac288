/*
 * Declares eight draft kinds, from ARTICLE_POST to TOUGAO.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * 草稿种类, 每种一个草稿类, 各存一份列表
 */
public enum DraftType {
	ARTICLE_POST, ARTICLE, POST, AUDIO_COMMENT, TEXT_COMMENT, TEXT_IMAGE_COMMENT, SECOND_HAND, TOUGAO
}
