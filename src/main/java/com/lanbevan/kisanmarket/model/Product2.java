package com.lanbevan.kisanmarket.model;

/**
 * Product listing record. Price and quantity are plain ints. Date and phone are kept as strings,
 * with no format check.
 */
public class Product2 {
	
	int id;
	String name;
    int quantity;
	int price;
    String unit;
	String category;
	String imageUrl;
	String description;
	String seller;
	String location;
	String phone;
	String date;
	
	public Product2(){
		
	}
	
	
		
	/**
	 * Argument order differs from field order: the three ints come first, then name. Swapping two
	 * of the many String arguments still compiles, so keep call sites in this exact order.
	 */
	public Product2(int id, int quantity,int price ,String name, String unit, String category, String imageUrl, String description, String seller,
			String location, String phone,String date ) {
		super();
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.price = price;
		this.unit = unit;
		this.category = category;
		this.imageUrl = imageUrl;
		this.description = description;
		this.seller = seller;
		this.location = location;
		this.phone = phone;
		this.date = date;
	}



	public int getPrice() {
		return price;
	}



	public void setPrice(int price) {
		this.price = price;
	}



	public void setDate(String date) {
		this.date = date;
	}



	public int getQuantity() {
		return quantity;
	}



	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}



	public void setPhone(String phone) {
		this.phone = phone;
	}



	public String getDate() {
		return date;
	}



	public void setName(String name) {
		this.name = name;
	}



	public void setId(int id) {
		this.id = id;
	}



	public String getPhone() {
		return phone;
	}



	public void setUnit(String unit) {
		this.unit = unit;
	}



	public String getName() {
		return name;
	}



	public void setCategory(String category) {
		this.category = category;
	}



	public String getUnit() {
		return unit;
	}



	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}



	public String getCategory() {
		return category;
	}



	public void setDescription(String description) {
		this.description = description;
	}



	public String getImageUrl() {
		return imageUrl;
	}



	public void setSeller(String seller) {
		this.seller = seller;
	}



	public String getDescription() {
		return description;
	}



	public String getSeller() {
		return seller;
	}



	public int getId() {
		return id;
	}



	
}
