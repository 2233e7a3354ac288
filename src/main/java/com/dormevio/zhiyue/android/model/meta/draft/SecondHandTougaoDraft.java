/*
 * Adds trade type, category, prices, a free flag and quality fields to TougaoDraft. The
 * constructor passes null as itemId, so a draft built through it is new rather than an edit of a
 * published article. Category, prices, the free flag and the quality fields start unset and are
 * filled through setters afterwards.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * 二手发布草稿. tradeType 0: 出售, 1: 求购, -1: 未选; 价格为输入的文本
 */
public class SecondHandTougaoDraft extends TougaoDraft {
	/**
	 * The no-argument constructor leaves this at 0, which reads as a sale, not as unset (-1).
	 */
	private int tradeType;
	private String typeId;
	/**
	 * typeName and subTypeName have getters only, so they stay null unless filled by field access.
	 */
	private String typeName;
	private String subTypeName;
	/**
	 * Prices stay as the entered text, so nothing here checks that they are numeric. The free flag
	 * is separate and is not derived from salePrice.
	 */
	private String salePrice;
	private String oldPrice;
	private boolean free;
	private String qualityLevel;
	private String qualityLevelDesc;

	public SecondHandTougaoDraft() {
	}

	public SecondHandTougaoDraft(long postTime, String postText, UploadStat uploadStat, String target,
			int tradeType, String entry) {
		super(postTime, postText, uploadStat, target, entry, null);
		this.tradeType = tradeType;
	}

	@Override
	public String name() {
		return "二手";
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getSubTypeName() {
		return subTypeName;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public String getQualityLevel() {
		return qualityLevel;
	}

	public void setQualityLevel(String qualityLevel) {
		this.qualityLevel = qualityLevel;
	}

	public String getQualityLevelDesc() {
		return qualityLevelDesc;
	}

	public void setQualityLevelDesc(String qualityLevelDesc) {
		this.qualityLevelDesc = qualityLevelDesc;
	}
}
