/*
 * Loads community posts filtered by scope and type, post messages and the block list through
 * CacheApi.load. For posts, the Remote lambda gathers the member's liked posts when type is MYLIKE
 * or otherwise queries contribs. It then marks every returned post liked 1 or 0 from the current
 * member's likes, so each server fetch adds a likes query. Only first pages, where fromId is null
 * or empty, use the caller's cache and are stored; storeContrib writes under the same names
 * getContribs reads.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.BlockedUserList;
import com.dormevio.zhiyue.android.api.model.meta.ContribBvo;
import com.dormevio.zhiyue.android.api.model.meta.ContribMessageListBvo;
import com.dormevio.zhiyue.android.api.model.meta.ContribWithUserBvo;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.apache.http.HttpException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
		// Example: user "u1", Scope.USER, type "MYPOST" give "contribs_u1_USER_MYPOST".
		return "contribs_" + userId + "_" + scope + "_" + type;
	}

	public void storeContrib(String userId, ContribWithUserBvo contribs, Scope scope, String type)
			throws ApiJsonException, IOException {
		store(name(userId, scope, type), contribs);
	}

	/** 范围为 USER 时只取 userId 的投稿；fromId 为翻页位置；当前会员喜欢的标上 liked */
	public ContribWithUserBvo getContribs(String userId, CacheSource cache, String type, String fromId, Scope scope,
			String rank, String timestamp) throws HttpException, ApiException, NetworkUnusableException, IOException {
		// type is compared with Type names as text; USER scope filters by userId, while ALL sends
		// a null userId.
		return load(fromId == null || fromId.isEmpty() ? cache : CacheSource.REMOTE_ONLY, name(userId, scope, type), ContribWithUserBvo.class,
				() -> mark(Type.MYLIKE.name().equals(type) ? liked(userId) : remote().get(ContribWithUserBvo.class, "contribs",
						"userId", scope == Scope.USER ? userId : null, "type", type, "offset", fromId)));
	}

	/** 会员喜欢（likes 的 rate 为 like）的投稿，一页取完 */
	private static ContribWithUserBvo liked(String userId) throws HttpException, ApiException {
		ArrayNode items = JsonUtils.getMapper().createArrayNode();
		// One contribs request per liked id; each response is cast to ArrayNode, and items keep
		// the order of the liked ids.
		for (String id : likedIds(userId))
			items.addAll((ArrayNode) remote().get(JsonNode.class, "contribs", "id", id));
		return JsonUtils.convert(JsonUtils.getMapper().createObjectNode().put("next", "").set("items", items), ContribWithUserBvo.class);
	}

	private static List<String> likedIds(String userId) throws HttpException, ApiException {
		List<String> ids = new ArrayList<>();
		// A null user yields an empty list without a server call, so mark then sets every post to
		// 0.
		if (userId != null)
			for (JsonNode like : remote().get(JsonNode.class, "likes", "userId", userId, "rate", "like"))
				ids.add(like.path("articleId").asText());
		return ids;
	}

	private static ContribWithUserBvo mark(ContribWithUserBvo page) throws HttpException, ApiException {
		List<String> ids = likedIds(remote().getUserId());
		// ids.contains is a linear search per post.
		for (ContribBvo c : page.getItems())
			c.setLiked(ids.contains(c.getId()) ? 1 : 0);
		return page;
	}

	public ContribMessageListBvo getContribMessages(CacheSource cache, String type, String rank, String fromTime, String toTime)
			throws NetworkUnusableException, IOException, HttpException, ApiException {
		return load(cache, "contribMessages_" + type, ContribMessageListBvo.class,
				() -> remote().get(ContribMessageListBvo.class, "contribMessages", "toUserId", remote().getUserId(), "type", type));
	}

	public ActionMessage markContribRead(String contribId) throws HttpException, ApiException {
		// Posts the read mark straight to the server; nothing is cached.
		return remote().post(ActionMessage.class, "contribReads", "contribId", contribId, "userId", remote().getUserId());
	}

	public BlockedUserList getBlockedUsers(CacheSource cache, String rank, String timestamp)
			throws NetworkUnusableException, IOException, HttpException, ApiException {
		// The copy name "blocks" carries no member id, although the query does.
		return load(cache, "blocks", BlockedUserList.class, () -> remote().get(BlockedUserList.class, "blocks", "userId", remote().getUserId()));
	}
}
