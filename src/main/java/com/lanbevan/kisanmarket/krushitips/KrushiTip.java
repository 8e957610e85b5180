/*
 * Plain data holder for one farming tip row: id, category, commodity, language, two image
 * references and the text sections stored for it. KrushiTips reads getTipId of the last stored tip
 * to build its server request. KrushiDetailActivity reads five of the text sections, and treats a
 * null category as no tip found.
 */
package com.lanbevan.kisanmarket.krushitips;

public class KrushiTip {

	int tipId;
	String category;
	String soil;
	String weatherRequirement;
	String betterOutput;
	String notToDo;
	String fertilizers;
	String language;
	String nutrientManagement;
	String commodity;
	String categoryImage;
	String commodityImage;
	String basicInfo;
	
	/**
	 * Leaves every string null and tipId 0; KrushiDetailActivity reads the null category as no tip
	 * found.
	 */
	public KrushiTip(){}
	
	/**
	 * Arguments are not in field order: category comes tenth, after commodity, and basicInfo comes
	 * last, so positional calls must follow this signature rather than the field list.
	 */
	public KrushiTip(int tipId, String tsoil, String tweatherReq, String tbetterOutput, String tnotToDo, String tfertilizers, String tlanguage, String tnutrientMngt, String tcommodity, String tcategory, String tcategoryImage, String tcommodityImage, String tbasicInfo){
		
		this.tipId=tipId;
		this.soil=tsoil;
		this.weatherRequirement=tweatherReq;
		this.betterOutput=tbetterOutput;
		this.notToDo=tnotToDo;
		this.fertilizers=tfertilizers;
		this.language=tlanguage;
		this.nutrientManagement=tnutrientMngt;
		this.commodity=tcommodity;
		this.category=tcategory;
		this.categoryImage=tcategoryImage;
		this.commodityImage=tcommodityImage;
		this.basicInfo=tbasicInfo;
		
	}

	public String getCategoryImage() {
		return categoryImage;
	}

	public void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}

	public void setTipId(int id){
		this.tipId=id;
	}
	
	public String getCommodityImage() {
		return commodityImage;
	}

	public void setCommodityImage(String commodityImage) {
		this.commodityImage = commodityImage;
	}

	public String getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(String basicInfo) {
		this.basicInfo = basicInfo;
	}
	
	public int getTipId(){
		return tipId;
	}
	
	public void setSoil(String tsoil){
		this.soil=tsoil;
	}
	
	public String getSoil(){
		return soil;
	}
	
	public void setWeatherRequirement(String tweatherReq){
		this.weatherRequirement=tweatherReq;
	}
	
	public String getWeatherRequirement(){
		return weatherRequirement;
	}
	
	public void setBetterOutput(String tbetterOutput){
		this.betterOutput=tbetterOutput;
	}
	
	public String getBetterOutput(){
		return betterOutput;
	}
	
	public void setNotToDo(String tnotToDo){
		this.notToDo=tnotToDo;
	}
	
	public String getNotToDo(){
		return notToDo;
	}
	
	public void setFertilizers(String tfertilizers){
		this.fertilizers=tfertilizers;
	}
	
	public String getFertilizers(){
		return fertilizers;
	}
	
	public void setLanguage(String tlanguage){
		this.language=tlanguage;
	}
	
	public String getLanguage(){
		return language;
	}
	
	public void setCommodity(String tcommodity){
		this.commodity=tcommodity;
	}
	
	public String getCommodity(){
		return commodity;
	}
	
	public void setNutrientManagement(String nutrientMngt){
		this.nutrientManagement=nutrientMngt;
	}
	
	
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getNutrientManagement(){
		return nutrientManagement;
	}
	
	
}
