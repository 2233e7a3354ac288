/*
 * Read-only account snapshot: result code and message, balance and minimum withdrawal as floats,
 * intro text, status, holder and account details, bank and a time string. Callers compare code
 * with "0" and status with 1 themselves. Nothing here compares amount with minAmount.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/**
 * 账户信息: 余额、提现规则与绑定的银行卡. code 为 "0" 表示成功
 */
public class AccountInfoMeta implements Serializable {
	private String code;
	private String message;
	private float amount;
	private float minAmount;
	private String intro;
	/** 1: 可提现 */
	private int status;
	private String name;
	private String certId;
	private String account;
	private String accountType;
	private String bankName;
	private AccountBankInfoMeta bank;
	/**
	 * Kept as text and never parsed here.
	 */
	private String time;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public float getAmount() {
		return amount;
	}

	public float getMinAmount() {
		return minAmount;
	}

	public String getIntro() {
		return intro;
	}

	public int getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public String getCertId() {
		return certId;
	}

	public String getAccount() {
		return account;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getBankName() {
		return bankName;
	}

	public AccountBankInfoMeta getBank() {
		return bank;
	}

	public String getTime() {
		return time;
	}
}
