package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.BlockedUserList;
import com.dormevio.zhiyue.android.api.model.meta.ContribMessageListBvo;
import com.dormevio.zhiyue.android.api.model.meta.ContribWithUserBvo;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 社区投稿：范围（全部或某会员的）与类型过滤，列表存本地；投稿消息与屏蔽名单
 */
public class ContribFilter extends CacheApi {
	public enum Scope {ALL, USER}

	public enum Type {ALL, MYPOST, MYLIKE, ALL_MESSAGE, BLACK_LIST}

	public ContribFilter(SystemManagers systemManagers) {
		super(systemManagers);
	}

	private static String name(String userId, Scope scope, String type) {
		return "contribs_" + userId + "_" + scope + "_" + type;
	}

	public void storeContrib(String userId, ContribWithUserBvo contribs, Scope scope, String type)
			throws ApiJsonException, IOException {
		store(name(userId, scope, type), contribs);
	}

	/** 范围为 USER 时只取 userId 的投稿；fromId 为翻页位置 */
	public ContribWithUserBvo getContribs(String userId, CacheSource cache, String type, String fromId, Scope scope,
			String rank, String timestamp) throws HttpException, ApiException, NetworkUnusableException, IOException {
		return load(fromId == null || fromId.isEmpty() ? cache : CacheSource.REMOTE_ONLY, name(userId, scope, type), ContribWithUserBvo.class,
				() -> remote().get(ContribWithUserBvo.class, "contribs", "userId", scope == Scope.USER ? userId : null,
						"type", type, "offset", fromId));
	}

	public ContribMessageListBvo getContribMessages(CacheSource cache, String type, String rank, String fromTime, String toTime)
			throws NetworkUnusableException, IOException, HttpException, ApiException {
		return load(cache, "contribMessages_" + type, ContribMessageListBvo.class,
				() -> remote().get(ContribMessageListBvo.class, "contribMessages", "toUserId", remote().getUserId(), "type", type));
	}

	public ActionMessage markContribRead(String contribId) throws HttpException, ApiException {
		return remote().post(ActionMessage.class, "contribReads", "contribId", contribId, "userId", remote().getUserId());
	}

	public BlockedUserList getBlockedUsers(CacheSource cache, String rank, String timestamp)
			throws NetworkUnusableException, IOException, HttpException, ApiException {
		return load(cache, "blocks", BlockedUserList.class, () -> remote().get(BlockedUserList.class, "blocks"));
	}
}
