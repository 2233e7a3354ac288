/*
 * Serializable member summary with id, name, avatar, level, address, gender, region, role fields,
 * a list of OrderProductMeta and admin and talent flags. Only userId, name, avatar and level have
 * setters; the others are read-only once the object exists.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

	private String userId;
	private String name;
	private String avatar;
	private int level;
	private String addr;
	private String gender;
	private PortalRegion region;
	private String roleTitle;
	private int role;
	private List<OrderProductMeta> product;
	private boolean admin;
	private boolean talent;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public String getAddr() { return addr; }
	public String getGender() { return gender; }
	public PortalRegion getRegion() { return region; }
	public String getRoleTitle() { return roleTitle; }
	public int getRole() { return role; }
	public List<OrderProductMeta> getProduct() { return product; }
	public boolean isAdmin() { return admin; }
	public boolean isTalent() { return talent; }

	public UserInfo() {
	}

	/**
	 * Copies nine values from the User, renaming its id to userId; role, product and talent are
	 * not read from it, so they stay 0, null and false. A null User throws NullPointerException on
	 * the first getter call.
	 */
	public UserInfo(User u) {
		userId = u.getId();
		name = u.getName();
		avatar = u.getAvatar();
		level = u.getLevel();
		addr = u.getAddr();
		gender = u.getGender();
		region = u.getRegion();
		roleTitle = u.getRoleTitle();
		admin = u.isAdmin();
	}
}
