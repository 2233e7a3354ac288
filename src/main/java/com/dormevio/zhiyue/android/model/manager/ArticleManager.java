package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleStat;
import com.dormevio.zhiyue.android.model.meta.article.UserStat;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Applies the user's own actions on an article to the local copy after the server accepted them,
 * so the screens show them without reloading.
 */
public class ArticleManager {

	/**
	 * The agree count moves by one only when the state changes. The user goes first in the agree
	 * users on agree and leaves them on withdraw.
	 */
	public static void setUserAgree(Article article, boolean agree, User user) {
		UserStat userStat = article.getUserStat();
		ArticleStat stat = article.getStat();
		if (userStat != null && userStat.isAgreed() != agree) {
			userStat.setAgreed(agree);
			if (stat != null)
				stat.setAgrees(Math.max(0, stat.getAgrees() + (agree ? 1 : -1)));
		}
		if (user == null)
			return;
		List<AgreeUser> users = article.getAgreeUsers();
		if (users == null)
			users = new ArrayList<AgreeUser>();
		for (Iterator<AgreeUser> it = users.iterator(); it.hasNext();) {
			if (StringUtils.equals(it.next().getUserId(), user.getId()))
				it.remove();
		}
		if (agree) {
			AgreeUser me = new AgreeUser();
			me.setUserId(user.getId());
			me.setAvatar(user.getAvatar());
			users.add(0, me);
		}
		article.setAgreeUsers(users);
	}

	public static void setUserStar(Article article, boolean star) {
		if (article.getUserStat() != null)
			article.getUserStat().setStarred(star);
	}

	/**
	 * 1 liked, -1 disliked, 0 neither.
	 */
	public static void setUserLikedOnly(Article article, int liked) {
		if (article.getUserStat() != null)
			article.getUserStat().setLiked(liked);
	}
}
