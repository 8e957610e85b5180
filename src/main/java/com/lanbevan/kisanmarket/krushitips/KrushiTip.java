package com.lanbevan.kisanmarket.krushitips;

public class KrushiTip {

	int tipId;
	String commodityName;
	String soil;
	String weatherRequirement;
	String season;
	String sowingTime;
	String fertilizers;
	String harvestTime;
	String nutrientManagement;
	String irrigation;
	String pestControl;
	String seedRate;
	String basicInfo;
	
	public KrushiTip(){}
	
	public KrushiTip(int tipId, String tsoil, String tweatherReq, String tseason, String tsowingTime, String tfertilizers, String tharvestTime, String tnutrientMngt, String tIrrigate, String tcomName, String tpestControl, String tseedRate, String tbasicInfo){
		
		this.tipId=tipId;
		this.soil=tsoil;
		this.weatherRequirement=tweatherReq;
		this.season=tseason;
		this.sowingTime=tsowingTime;
		this.fertilizers=tfertilizers;
		this.harvestTime=tharvestTime;
		this.nutrientManagement=tnutrientMngt;
		this.irrigation=tIrrigate;
		this.commodityName=tcomName;
		this.pestControl=tpestControl;
		this.seedRate=tseedRate;
		this.basicInfo=tbasicInfo;
		
	}

	public String getPestControl() {
		return pestControl;
	}

	public void setPestControl(String pestControl) {
		this.pestControl = pestControl;
	}

	public void setTipId(int id){
		this.tipId=id;
	}
	
	public String getSeedRate() {
		return seedRate;
	}

	public void setSeedRate(String seedRate) {
		this.seedRate = seedRate;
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
	
	public void setSeason(String tseason){
		this.season=tseason;
	}
	
	public String getSeason(){
		return season;
	}
	
	public void setSowingTime(String tsowingTime){
		this.sowingTime=tsowingTime;
	}
	
	public String getSowingTime(){
		return sowingTime;
	}
	
	public void setFertilizers(String tfertilizers){
		this.fertilizers=tfertilizers;
	}
	
	public String getFertilizers(){
		return fertilizers;
	}
	
	public void setHarvestTime(String tharvestTime){
		this.harvestTime=tharvestTime;
	}
	
	public String getHarvestTime(){
		return harvestTime;
	}
	
	public void setIrrigation(String tirrigation){
		this.irrigation=tirrigation;
	}
	
	public String getIrrigation(){
		return irrigation;
	}
	
	public void setNutrientManagement(String nutrientMngt){
		this.nutrientManagement=nutrientMngt;
	}
	
	
	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getNutrientManagement(){
		return nutrientManagement;
	}
	
	
}
