/*
 * Full record of the signed-in member as a Serializable bean: profile strings, level, tokens,
 * region, admin links, two ClipMeta lists, score, vendors and several flags. The fields the app
 * edits (name, avatar, desc, addr, birth, gender, phone, nickStatus, imToken, region, score and
 * shop) have setters, while id, role, lists, counters and flags are read-only. The copy
 * constructor duplicates a record field by field so that one copy can be edited while the other is
 * kept.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.Vendors;
import java.io.Serializable;
import java.util.List;

public class VoUserMe implements Serializable {

	private String userId;
	private String name;
	private String avatar;
	private String desc;
	private String addr;
	private String birth;
	private String gender;
	private String phone;
	private int level;
	private int nickStatus;
	private String imToken;
	private String roleTitle;
	/**
	 * regionName is a separate string kept beside the PortalRegion in region; neither is derived
	 * from the other in this class, so setRegion leaves regionName unchanged.
	 */
	private String regionName;
	private PortalRegion region;
	private UserMeAdminUrls adminUrls;
	private List<ClipMeta> functions;
	private List<ClipMeta> navi;
	private long createTime;
	private int blockComment;
	/**
	 * Nested VoScore with the point total and the last sign time in seconds; setScore replaces the
	 * whole object rather than updating its values.
	 */
	private VoScore score;
	private Vendors vendors;
	private int shop;
	private boolean admin;
	private boolean anonymous;
	private boolean vip;
	private boolean defaultAvatar;

	public String getUserId() { return userId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getAddr() { return addr; }
	public void setAddr(String addr) { this.addr = addr; }
	public String getBirth() { return birth; }
	public void setBirth(String birth) { this.birth = birth; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public int getLevel() { return level; }
	public int getNickStatus() { return nickStatus; }
	public void setNickStatus(int nickStatus) { this.nickStatus = nickStatus; }
	public String getImToken() { return imToken; }
	public void setImToken(String imToken) { this.imToken = imToken; }
	public String getRoleTitle() { return roleTitle; }
	public String getRegionName() { return regionName; }
	public PortalRegion getRegion() { return region; }
	public void setRegion(PortalRegion region) { this.region = region; }
	public UserMeAdminUrls getAdminUrls() { return adminUrls; }
	public List<ClipMeta> getFunctions() { return functions; }
	public List<ClipMeta> getNavi() { return navi; }
	public long getCreateTime() { return createTime; }
	public int getBlockComment() { return blockComment; }
	public VoScore getScore() { return score; }
	public void setScore(VoScore score) { this.score = score; }
	public Vendors getVendors() { return vendors; }
	public int getShop() { return shop; }
	public void setShop(int shop) { this.shop = shop; }
	public boolean isAdmin() { return admin; }
	public boolean isAnonymous() { return anonymous; }
	public boolean isVip() { return vip; }
	public boolean isDefaultAvatar() { return defaultAvatar; }

	public VoUserMe() {
	}

	/**
	 * Shallow copy: all 26 fields are assigned directly, so strings and primitives are
	 * independent, but region, adminUrls, functions, navi, score and vendors are the same objects
	 * as in o, and changing o's navi list also changes this copy's. A null o throws
	 * NullPointerException.
	 */
	public VoUserMe(VoUserMe o) {
		userId = o.userId; name = o.name; avatar = o.avatar; desc = o.desc;
		addr = o.addr; birth = o.birth; gender = o.gender; phone = o.phone;
		level = o.level; nickStatus = o.nickStatus; imToken = o.imToken;
		roleTitle = o.roleTitle; regionName = o.regionName; region = o.region;
		adminUrls = o.adminUrls; functions = o.functions; navi = o.navi;
		createTime = o.createTime; blockComment = o.blockComment; score = o.score;
		vendors = o.vendors; shop = o.shop; admin = o.admin; anonymous = o.anonymous;
		vip = o.vip; defaultAvatar = o.defaultAvatar;
	}
}
