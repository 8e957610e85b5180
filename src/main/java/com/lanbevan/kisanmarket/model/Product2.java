/*
 * Plain field holder with no logic. Eleven of the twelve fields have a getter and a setter.
 * location has neither, so it can only be set through the full constructor and is not readable
 * from outside the package.
 */
package com.lanbevan.kisanmarket.model;

/**
 * A product the user sells, as kept in the product table. The category and commodity ids are plain
 * ints. Price, quantity and unit are kept as strings, with no format check.
 */
public class Product2 {
	
	/**
	 * Fields are package-private, so classes in this package may read or write them directly,
	 * bypassing the accessors.
	 */
	int id;
	String name;
    int categoryId;
	int commodityId;
    String quality;
	String description;
	String imageUrl;
	String quantity;
	String price;
	String location;
	String unit;
	String thumbImagePath;
	
	/**
	 * Leaves the ints at 0 and every string null until the setters fill them.
	 */
	public Product2(){
		
	}
	
	
		
	/**
	 * Parameter order differs from field order: the two ids come right after id and before name,
	 * so callers must not pass name second.
	 */
	public Product2(int id, int categoryId,int commodityId ,String name, String quality, String description, String imageUrl, String quantity, String price,
			String location, String unit,String thumbImagePath ) {
		super();
		this.id = id;
		this.name = name;
		this.categoryId = categoryId;
		this.commodityId = commodityId;
		this.quality = quality;
		this.description = description;
		this.imageUrl = imageUrl;
		this.quantity = quantity;
		this.price = price;
		this.location = location;
		this.unit = unit;
		this.thumbImagePath = thumbImagePath;
	}



	public int getCommodityId() {
		return commodityId;
	}



	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}



	public void setThumbImagePath(String thumbImagePath) {
		this.thumbImagePath = thumbImagePath;
	}



	public int getCategoryId() {
		return categoryId;
	}



	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}



	public void setUnit(String unit) {
		this.unit = unit;
	}



	public String getThumbImagePath() {
		return thumbImagePath;
	}



	public void setName(String name) {
		this.name = name;
	}



	public void setId(int id) {
		this.id = id;
	}



	public String getUnit() {
		return unit;
	}



	public void setQuality(String quality) {
		this.quality = quality;
	}



	public String getName() {
		return name;
	}



	public void setDescription(String description) {
		this.description = description;
	}



	public String getQuality() {
		return quality;
	}



	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}



	public String getDescription() {
		return description;
	}



	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}



	public String getImageUrl() {
		return imageUrl;
	}



	public void setPrice(String price) {
		this.price = price;
	}



	public String getQuantity() {
		return quantity;
	}



	public String getPrice() {
		return price;
	}



	public int getId() {
		return id;
	}



	
}
