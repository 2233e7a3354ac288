/*
 * Describes one column. The type, sub and template codes are kept as raw ints and mapped to enums
 * by ordinal. An out-of-range code gives null for the column type and NO_SUB for the sub type.
 * Tags are the column's sub-categories, and getFirstTag uses noneAll to choose the tag that is
 * selected when the column opens. ClipMetaList reads the package-visible nav field to sort columns
 * by their place in navigation. getParams creates its map on first use, so callers can add to it
 * without a null check.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 栏目 (频道). type 为栏目类型 ColumnType 的序号, sub 为子类型 SubType 的序号, template 为列表样式
 * (CardLink.ShowType 的序号, -1 为应用默认), showType 为菜单中的显示方式
 */
public class ClipMeta implements Serializable {

	public enum ColumnType {
		normal, feed, user, contrib, chatting, search, post, qr, order, sp, shareApp, splitter, privated,
		plugin, article, usercenter, square, street, group, grab, servicearound, points, subjectItem,
		vip_center_more, vip_center_invite, vip_center_grab, vip_center_order, vip_center_service,
		vip_center_secondHand, vip_center_wallet
	}

	public enum SubType {
		NO_SUB, ORDER, SP, COUPON, PRODUCT, GROUP, CHATTING_GROUP, NEW_PRODUCT
	}

	/**
	 * 栏目的标签 (子分类)
	 */
	public static class Tag implements Serializable {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	private String id;
	private String itemId;
	private String name;
	private String desc;
	private String htext;
	private String icon;
	private String checkIcon;
	private String unCheckIcon;
	private String image;
	private String bg;
	private String url;
	private int type;
	private int sub;
	/**
	 * Starts at -1 so that a column without a template keeps the default style.
	 * CardLink.ShowType.getType maps -1 to its defaultType.
	 */
	private int template = -1;
	private int showType;
	private int role;
	private int contrib;
	private String sort;
	private boolean lbs;
	private boolean noneAll;
	private Map<String, String> params;
	private List<Tag> tags;
	/** 在导航中的位置, 见 ClipMetaList */
	@JsonProperty
	int nav;

	/**
	 * 越界的序号按 NO_SUB
	 */
	public static SubType toSubType(int sub) {
		// Example: 6 gives CHATTING_GROUP, while -1 or any value of 8 and above gives NO_SUB,
		// because there are eight constants.
		return sub >= 0 && sub < SubType.values().length ? SubType.values()[sub] : SubType.NO_SUB;
	}

	/**
	 * 没有内置图标的栏目类型 (由服务端配置图片)
	 */
	public static boolean userDefinedType(ColumnType type) {
		// A null type, which getColumnType returns for unknown codes, counts as user-defined. The
		// eight types listed below return false, and every other type returns true.
		if (type == null)
			return true;
		switch (type) {
		case feed:
		case user:
		case contrib:
		case chatting:
		case post:
		case qr:
		case order:
		case shareApp:
			return false;
		default:
			return true;
		}
	}

	public String getId() {
		return id;
	}

	public void setClipId(String id) {
		this.id = id;
	}

	public String getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public String getHtext() {
		return htext;
	}

	public String getIcon() {
		return icon;
	}

	public String getCheckIcon() {
		return checkIcon;
	}

	public String getUnCheckIcon() {
		return unCheckIcon;
	}

	public String getImage() {
		return image;
	}

	public String getBg() {
		return bg;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}

	/**
	 * 未知的类型为 null
	 */
	@JsonIgnore
	public ColumnType getColumnType() {
		// Example: type 4 gives chatting. There are 30 constants, so negative values and values of
		// 30 or more give null. @JsonIgnore keeps this derived value out of the JSON.
		return type >= 0 && type < ColumnType.values().length ? ColumnType.values()[type] : null;
	}

	public int getSub() {
		return sub;
	}

	public boolean isShop() {
		// Out-of-range sub codes map to NO_SUB, so they never count as a shop.
		return toSubType(sub) == SubType.ORDER;
	}

	public boolean isProduct() {
		SubType subType = toSubType(sub);
		// Both the older and the newer product sub type count as a product.
		return subType == SubType.PRODUCT || subType == SubType.NEW_PRODUCT;
	}

	public int getTemplate() {
		return template;
	}

	public int getShowType() {
		return showType;
	}

	public int getRole() {
		return role;
	}

	public int getContrib() {
		return contrib;
	}

	public String getSort() {
		return sort;
	}

	public boolean isLbs() {
		return lbs;
	}

	/**
	 * 没有"全部"标签, 列表须从第一个标签开始
	 */
	public boolean isNoneAll() {
		return noneAll;
	}

	/**
	 * 栏目的额外参数, 没有时为空表 (调用方直接 putAll)
	 */
	public Map<String, String> getParams() {
		// The map is created once and stored, so entries added through the returned map stay on
		// this column.
		if (params == null)
			params = new HashMap<String, String>();
		return params;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public Tag getTag(String tagId) {
		// Linear search by id. A null id or a null tag list gives null, and when ids repeat the
		// first match wins.
		if (tags != null && tagId != null)
			for (Tag tag : tags)
				if (tagId.equals(tag.getId()))
					return tag;
		return null;
	}

	/**
	 * 打开栏目时选中的标签: 没有"全部"时为第一个标签, 否则为 null (即全部)
	 */
	@JsonIgnore
	public String getFirstTag() {
		// Example: noneAll true with tags [a, b] gives "a". noneAll false gives null even when
		// tags exist.
		return noneAll ? getFirstTagR() : null;
	}

	/**
	 * 第一个标签的 id, 没有标签时为 null
	 */
	@JsonIgnore
	public String getFirstTagR() {
		// Example: tags [a, b] give "a", and both an empty list and a null list give null.
		return tags != null && !tags.isEmpty() ? tags.get(0).getId() : null;
	}
}
