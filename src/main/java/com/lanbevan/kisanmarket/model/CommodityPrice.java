/*
 * Immutable holder of six strings set once in the constructor and read through getters. Prices
 * stay as the text received, so nothing here checks that they are numeric or that the maximum is
 * not below the minimum.
 */
package com.lanbevan.kisanmarket.model;

/**
 * One market price row: a commodity and its variety with the maximum and minimum price in a
 * market of a district.
 */
public class CommodityPrice {

	String commodity;
	String maxPrice;
	String minPrice;
	String variety;
	String market;
	String district;

	public CommodityPrice(String commodity, String maxPrice, String minPrice, String variety, String market, String district) {
		this.commodity = commodity;
		this.maxPrice = maxPrice;
		this.minPrice = minPrice;
		this.variety = variety;
		this.market = market;
		this.district = district;
	}

	public String getCommodity() {
		return commodity;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public String getVariety() {
		return variety;
	}

	public String getMarket() {
		return market;
	}

	public String getDistrict() {
		return district;
	}
}
