/*
 * One item for sale, with its owner's id, name, avatar and phone, sales statistics and two payment
 * flags. The flags are read through canPay and canCash rather than bean-style getters.
 * @JsonProperty on the fields lets Jackson bind them by field name instead.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 卖货单 (商品): 卖家信息、销售统计与支付方式
 */
public class OrderItemMeta implements Serializable {
	private String itemId;
	private String title;
	private String ownerUserId;
	private String ownerUserName;
	private String ownerAvatar;
	private String ownerTel;
	private SellStat sellStat;
	/** 支持在线支付 */
	@JsonProperty
	private boolean pay;
	/** 支持货到付款 */
	@JsonProperty
	private boolean cash;

	public String getItemId() {
		return itemId;
	}

	public String getTitle() {
		return title;
	}

	public String getOwnerUserId() {
		return ownerUserId;
	}

	public String getOwnerUserName() {
		return ownerUserName;
	}

	public String getOwnerAvatar() {
		return ownerAvatar;
	}

	public String getOwnerTel() {
		return ownerTel;
	}

	public SellStat getSellStat() {
		return sellStat;
	}

	public boolean canPay() {
		return pay;
	}

	public boolean canCash() {
		return cash;
	}

	/**
	 * sells is an int count; rate stays as text, so any format passes through unparsed.
	 */
	public static class SellStat implements Serializable {
		private int sells;
		private String rate;

		public int getSells() {
			return sells;
		}

		public String getRate() {
			return rate;
		}
	}
}
