/*
 * Describes one service product with its provider, price, status and image lists. Title,
 * description, price and service time have setters, so these are the fields code can change on a
 * fetched product; the rest, including status and the ids, are read-only here.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;
import java.util.List;

/**
 * 服务商品. status 0: 失效, 1: 已发布, 2: 审核中, 3: 已停止
 */
public class ProductMeta implements Serializable {
	/**
	 * Matches status 3 in the class comment; isSuspendedEx1 compares against it.
	 */
	public static final int STATUS_SUSPENDED = 3;

	private String product_id;
	private String provider_id;
	private String provider_name;
	private String avatar_image_url;
	private String title;
	private String description;
	private String image;
	private double price;
	/** 服务时间 "08:00-20:00" */
	private String service_time;
	private int status;
	private String share_url;
	/**
	 * Neither image list has a default, so either may be null; each entry holds one image string.
	 */
	private List<ImageStruct> product_images;
	private List<ImageStruct> description_images;

	public String getProduct_id() {
		return product_id;
	}

	public String getProvider_id() {
		return provider_id;
	}

	public String getProvider_name() {
		return provider_name;
	}

	public String getAvatar_image_url() {
		return avatar_image_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * True only for status 3; statuses 0, 1 and 2 all give false.
	 */
	public boolean isSuspendedEx1() {
		return status == STATUS_SUSPENDED;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getService_time() {
		return service_time;
	}

	public void setService_time(String service_time) {
		this.service_time = service_time;
	}

	public List<ImageStruct> getProduct_images() {
		return product_images;
	}

	public List<ImageStruct> getDescription_images() {
		return description_images;
	}
}
