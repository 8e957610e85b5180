/*
 * Immutable holder for one listing found by a buy search, combining the product's fields with its
 * seller's name, mobile number and address. All values are strings kept exactly as passed,
 * including quantity and price.
 */
package com.lanbevan.kisanmarket.model;

/**
 * One product found by a buy search. getOwnerName() is the seller's name and getCommodity()
 * the commodity. The product and user ids are not kept.
 */
public class Product3 {

	String commodity;
	String quality;
	String description;
	String quantity;
	String unit;
	String price;
	String imageUrl;
	String ownerName;
	String mobile;
	String address;

	/**
	 * Argument order matters: all twelve are strings, so swapping two still compiles. The first
	 * and ninth arguments are accepted and discarded.
	 */
	public Product3(String productId, String commodity, String quality, String description, String quantity,
			String unit, String price, String imageUrl, String userId, String ownerName, String mobile, String address) {
		this.commodity = commodity;
		this.quality = quality;
		this.description = description;
		this.quantity = quantity;
		this.unit = unit;
		this.price = price;
		this.imageUrl = imageUrl;
		this.ownerName = ownerName;
		this.mobile = mobile;
		this.address = address;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getCommodity() {
		return commodity;
	}

	public String getQuality() {
		return quality;
	}

	public String getDescription() {
		return description;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getUnit() {
		return unit;
	}

	public String getPrice() {
		return price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}
}
