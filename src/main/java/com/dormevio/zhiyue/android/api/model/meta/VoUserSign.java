/*
 * Sign reply with code, message, signScore, a nested VoScore, remedyTarget, remedyScore and
 * continueDays, all read-only; RemoteApi.userSign, userSupplementSign and userSignInfo return it.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class VoUserSign implements Serializable {

	private int code;
	private String message;
	private int signScore;
	private VoScore userScore;
	private int remedyTarget;
	private int remedyScore;
	private int continueDays;

	public int getCode() { return code; }
	public String getMessage() { return message; }
	public int getSignScore() { return signScore; }
	public VoScore getUserScore() { return userScore; }
	public int getRemedyTarget() { return remedyTarget; }
	public int getRemedyScore() { return remedyScore; }
	public int getContinueDays() { return continueDays; }
}
