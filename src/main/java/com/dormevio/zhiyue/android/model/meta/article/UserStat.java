package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * What the current user did with an article. liked is 1 for liked, -1 for disliked, 0 for
 * neither.
 */
public class UserStat implements Serializable {

	private int liked;
	private boolean agreed;
	private boolean starred;

	public UserStat() {
	}

	public UserStat(int liked, boolean read, boolean commented, boolean agreed, boolean starred) {
		this.liked = liked;
		this.agreed = agreed;
		this.starred = starred;
	}

	public int getLiked() {
		return liked;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}

	public boolean isAgreed() {
		return agreed;
	}

	public void setAgreed(boolean agreed) {
		this.agreed = agreed;
	}

	public boolean isStarred() {
		return starred;
	}

	public void setStarred(boolean starred) {
		this.starred = starred;
	}
}
