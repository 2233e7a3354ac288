/*
 * Keeps the signed-in member locally under "user" and pushes its id into the remote client through
 * remember. Other cache APIs such as FollowApi and MessagesApi read that id for their keys and
 * requests. The constructor does this once from the stored copy, and each store method does it
 * again after writing. getUserMe chooses between anonymous, local-only and the caller's source
 * from the token and the known id.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.http.TokenAuthHandler;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 当前会员（本地一份，id 交给 RemoteApi）、其他会员与联系人
 */
public class UserApi extends CacheApi {
	public UserApi(SystemManagers systemManagers) {
		super(systemManagers);
		// A missing or unreadable copy is ignored so that construction does not fail, and the
		// remote id then stays as it was.
		try {
			remember(local("user", VoUserMe.class));
		} catch (IOException ignored) {
		}
	}

	private static void remember(VoUserMe user) {
		// A null user or null id leaves the remote id unchanged; it is never cleared here.
		if (user != null && user.getUserId() != null) remote().setUserId(user.getUserId());
	}

	/** 启动数据里的会员（JSON 文本）；写盘失败时不留副本 */
	public void storeUser(String content) {
		try {
			write("user", content);
			// Reads the written text back so the id comes from what was actually stored. A read
			// failure removes the copy.
			remember(local("user", VoUserMe.class));
		} catch (IOException e) {
			remove("user");
		}
	}

	public void storeUserMe(VoUserMe user) throws IOException {
		store("user", user);
		remember(user);
	}

	/** 没有 token（未登录或已退出）是访客（匿名会员）；没有会员 id 时只有本地副本，没有副本时也是访客 */
	public VoUserMe getUserMe(CacheSource cache) throws HttpException, ApiException, NetworkUnusableException, IOException {
		// The auth handler must be a TokenAuthHandler or the cast fails. A blank token returns a
		// fresh anonymous member before any cache or network access.
		if (StringUtils.isBlank(((TokenAuthHandler) remote().getAuthHandler()).getToken()))
			return JsonUtils.parse("{\"anonymous\":true}", VoUserMe.class);
		String me = remote().getUserId();
		// Without a known id only the local copy is read, since the server path "members/<id>"
		// needs one.
		VoUserMe user = load(me == null ? CacheSource.LOCAL : cache, "user", VoUserMe.class,
				() -> remote().get(VoUserMe.class, "members/" + me));
		remember(user);
		// Returns null only when an id is known but nothing loaded; with no id and no copy it
		// returns an anonymous member.
		return user != null || me != null ? user : JsonUtils.parse("{\"anonymous\":true}", VoUserMe.class);
	}

	public VoUserMe getUser(String userId, CacheSource cache) throws ApiException, HttpException, NetworkUnusableException, IOException {
		return load(cache, "user_" + userId, VoUserMe.class, () -> remote().get(VoUserMe.class, "members/" + userId));
	}

	public Contact getContact(String userId, CacheSource cache) throws HttpException, ApiException, IOException, NetworkUnusableException {
		return load(cache, "contact_" + userId, Contact.class, () -> remote().get(Contact.class, "contacts/" + userId));
	}

	public void storeContact(Contact contact) throws IOException {
		store("contact_" + contact.getUserId(), contact);
	}
}
