package com.lanbevan.kisanmarket.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.krushitips.KrushiTip;
import com.lanbevan.kisanmarket.model.Category;
import com.lanbevan.kisanmarket.model.DayForecast;
import com.lanbevan.kisanmarket.model.News;
import com.lanbevan.kisanmarket.model.Product;
import com.lanbevan.kisanmarket.model.Product2;
import com.lanbevan.kisanmarket.model.State;
import com.lanbevan.kisanmarket.model.UserProfile;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the database file named by Constants.cityDbName, shipped in the assets and copied on first
 * run. Tables such as state_tbl, city_tbl, commodity, category and city are read here but never
 * made by onCreate, so they exist only if the bundled file contains them.
 */
public class KisanMarketDatabase extends SQLiteOpenHelper{

	private String databaseFolder = "";
	public SQLiteDatabase database;

	private Context context;

	public KisanMarketDatabase(Context context) throws IOException {
		// Version 1 with an empty onUpgrade, so no schema change ever runs on a file that is
		// already installed.
		super(context,Constants.cityDbName,null,1);
		this.context = context;
        // The folder where the helper keeps Constants.cityDbName. databaseExists,
        // copyDatabaseFromAssets and openDatabase all use it.
        databaseFolder = this.context.getDatabasePath(Constants.cityDbName).getParent()
                + "/";

        // open the bundled database, or copy it from the assets if it doesn't exist yet
        if(databaseExists())
        {
        	// This is a second connection, kept in the public database field beside the helper's
        	// own. close() shuts both.
        	openDatabase();
        }
        else
        {
        	System.out.println("Database doesn't exist");
        	// On this path the file is copied but openDatabase is not called, so the database
        	// field stays null.
        	ensureDatabase();
        }
	}

	/**
	 * True when a file exists at databaseFolder plus Constants.cityDbName.
	 */
	private boolean databaseExists() {
        boolean checkDB = false;
        try {
            String myPath = databaseFolder + Constants.cityDbName;
            File dbFile = new File(myPath);
            checkDB = dbFile.exists();

        } catch (SQLiteException e) {
        	System.out.println("Database doesn't exist");
        }

        return checkDB;
    }

	/**
	 * Copies the asset in 1 KB chunks. read() returns -1 at end of stream, which ends the loop. A
	 * file already at the target path is overwritten.
	 */
	private void copyDatabaseFromAssets() throws IOException {
        InputStream mInput = context.getAssets().open(Constants.cityDbName);
        String outFileName = databaseFolder + Constants.cityDbName;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();

    }
	//method to insert a news into the news table
	public void insertNews(News article)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues newsRecord =new ContentValues();
		newsRecord.put("newsTitle",article.getTitle());
		newsRecord.put("newsDesc",article.getDescription());
		newsRecord.put("newsImg",article.getImage());
		newsRecord.put("newsLoc",article.getLocation());
		newsRecord.put("newsNotificationFlag",article.getNotificationFlag());
		newsRecord.put("newsUpdated",article.getUpdated());

	     db.insert("news", null, newsRecord);
	     // The next getWritableDatabase() call opens the helper's connection again after this
	     // close.
	     db.close();
	}


//method to insert a product into the product table
	public void insertProduct(Product2 prod)
	{

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues productRecord = new ContentValues();
		// pid comes from the caller, so a pid already stored makes insert return -1, which is not
		// checked.
		productRecord.put("pid",prod.getId());
		productRecord.put("pname",prod.getName());
		productRecord.put("quality",prod.getQuality());
		productRecord.put("desc",prod.getDescription());
		productRecord.put("quantity",prod.getQuantity());
		productRecord.put("max_price", prod.getPrice());
		productRecord.put("unit", prod.getUnit());
		productRecord.put("prod_image_path", prod.getImageUrl());
		productRecord.put("thumb_img_path", prod.getThumbImagePath());

		productRecord.put("CategoryId",prod.getCategoryId());
		productRecord.put("CommodityId",prod.getCommodityId());

	     db.insert("product", null, productRecord);

		db.close();
	}


//cursor.getString(0) for id
//cursor.getString(1) for name
//cursor.getString(2) for quality
//cursor.getString(3) for desc
//cursor.getString(4) for quantity
//cursor.getString(5) for price
//cursor.getString(6) for unit
//cursor.getString(7) for imagePath
//cursor.getString(8) for thumbImagePath
	 // Getting All products
	 public List getProducts() {
	        List productList = new ArrayList();
	        // Select All Query
	        String selectQuery = "SELECT  * FROM product";

	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	                Product2 prod = new Product2();

	                // Indexes follow PRODUCT_TABLE. Columns 9 and 10 are the INTEGER columns
	                // CategoryId and CommodityId.
	                prod.setId(cursor.getInt(0));
	                prod.setName(cursor.getString(1));
	                prod.setQuality(cursor.getString(2));
	                prod.setDescription(cursor.getString(3));
	                prod.setQuantity(cursor.getString(4));
	                prod.setPrice(cursor.getString(5));
	                prod.setUnit(cursor.getString(6));
	                prod.setImageUrl(cursor.getString(7));
	                prod.setThumbImagePath(cursor.getString(8));

	                prod.setCategoryId(cursor.getInt(9));
	                prod.setCommodityId(cursor.getInt(10));

	                productList.add(prod);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();


	        // return product list
	        return productList;
	    }




	//function to provide all rows in "news" table
	 public List getNews() {
	        List newsList = new ArrayList();
	        // Select All Query
	        String selectQuery = "SELECT  * FROM news";

	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	                // Column 0, nid, is skipped. Columns 1 to 6 follow NEWS_TABLE order from
	                // newsTitle to newsUpdated.
	                News news = new News(cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6));
	                newsList.add(news);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();


	        // return news list
	        return newsList;
	    }


	 //method to return the latest news updated, to fetch news after it in sync service
	 public String getLatestNewsUpdated()
	 {
		 String latestUpdated="";
		 // nid is an INTEGER PRIMARY KEY, so the highest nid belongs to the row inserted last, and
		 // its newsUpdated is returned. An empty table gives "".
		 String selectQuery = "select newsUpdated from news order by nid DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, null);
		  if (cursor.moveToFirst()) {
	            do {
	                latestUpdated=cursor.getString(0);

	            } while (cursor.moveToNext());
	        }
		 return latestUpdated;
	 }



	 //cursor.getString(0) for id
		//cursor.getString(1) for fname
		//cursor.getString(2) for lname
		//cursor.getString(3) for user_number
		//cursor.getString(4) for email
		//cursor.getString(5) for state
		//cursor.getString(6) for city
		//cursor.getString(7) for profile_image_path
	 //function to return the profile stored in the "user" table
	 public UserProfile getUser() {

		        // Select All Query
		        String selectQuery = "SELECT  * FROM user";

		        SQLiteDatabase db = this.getWritableDatabase();
		        UserProfile user=new UserProfile();
		        Cursor cursor = db.rawQuery(selectQuery, null);

		        // With no row the profile comes back empty, never null. With several rows the
		        // fields come from the last one read.
		        if (cursor.moveToFirst()) {
		            do {

		                	user.setFirstName(cursor.getString(1));
		                	user.setLastName(cursor.getString(2));
		                	user.setUserNumber(cursor.getString(3));
		                	user.setEmail(cursor.getString(4));
		                	user.setState(cursor.getString(5));
		                	user.setCity(cursor.getString(6));
		                	user.setProfileImagePath(cursor.getString(7));
		            } while (cursor.moveToNext());
		        }
		        cursor.close();


		        return user;
		    }

	 //cursor.getString(0) for id
		//cursor.getString(1) for Commodity
		//cursor.getString(2) for Category
		//cursor.getString(3) for SoilCond
		//cursor.getString(4) for WeatherWater
		//cursor.getString(5) for BestFert
		//cursor.getString(6) for BetterOutput
		//cursor.getString(7) for NotToDo
		//cursor.getString(8) for Pesticides
		//cursor.getString(9) for Lang
		//cursor.getString(10) for CategoryImage
		//cursor.getString(11) for CommodityImage
		//cursor.getString(12) for CommodityDesc

	 public KrushiTip getKrushiTips(String lang,String commodityName)
	 {

		 // When no row matches, an empty KrushiTip is returned, not null. When several rows match,
		 // the last one read wins.
		 String selectQuery = "SELECT  * FROM krushi_tips where Lang=? AND Commodity=?";

	        SQLiteDatabase db = this.getWritableDatabase();

	        KrushiTip krushiTip = new KrushiTip();
	        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(lang), String.valueOf(commodityName) });

	        if (cursor.moveToFirst()) {
	            do {
	                // Indexes follow the column order of KRUSHITIPS_TABLE, from 0 for KrushiTipsId
	                // to 12 for CommodityDesc.
	                krushiTip.setTipId(cursor.getInt(0));
	                krushiTip.setCommodity(cursor.getString(1));
	                krushiTip.setCategory(cursor.getString(2));
	                krushiTip.setSoil(cursor.getString(3));
	                krushiTip.setWeatherRequirement(cursor.getString(4));
	                krushiTip.setFertilizers(cursor.getString(5));
	                krushiTip.setBetterOutput(cursor.getString(6));
	                krushiTip.setNotToDo(cursor.getString(7));
	                krushiTip.setNutrientManagement(cursor.getString(8));
	                krushiTip.setLanguage(cursor.getString(9));

	                krushiTip.setCategoryImage(cursor.getString(10));
	                krushiTip.setCommodityImage(cursor.getString(11));
	                krushiTip.setBasicInfo(cursor.getString(12));
	            } while (cursor.moveToNext());
	        }
	        cursor.close();


	        return krushiTip;
	 }

	 public ArrayList getCommodityNames(String lang,String category)
	 {
		 ArrayList commodityNameArray = new ArrayList();

		 // DISTINCT lists each commodity once, however many tip rows it has in that language and
		 // category.
		 String selectQuery = "SELECT DISTINCT Commodity FROM krushi_tips where Lang=? AND Category=?";

	        SQLiteDatabase db = this.getWritableDatabase();


	        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(lang), String.valueOf(category) });

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	commodityNameArray.add(cursor.getString(0));
	            } while (cursor.moveToNext());
	        }


	        return commodityNameArray;
	 }
	 public ArrayList getCategoryNames(String lang)
	 {
		 ArrayList categoryNameArray = new ArrayList();

		 // DISTINCT lists each category once per language.
		 String selectQuery = "SELECT DISTINCT Category FROM krushi_tips where Lang=?";

	        SQLiteDatabase db = this.getWritableDatabase();


	        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(lang) });

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	categoryNameArray.add(cursor.getString(0));
	            } while (cursor.moveToNext());
	        }


	        return categoryNameArray;
	 }


	 public List getKrushiTipsByLang(String language)
	 {
		 List krushiTipsList = new ArrayList();
	        String selectQuery = "SELECT  * FROM krushi_tips where Lang=?";

	        SQLiteDatabase db = this.getWritableDatabase();

	        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(language) });

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	KrushiTip krushiTip = new KrushiTip();
	            	krushiTip.setTipId(cursor.getInt(0));
	                krushiTip.setCommodity(cursor.getString(1));
	                krushiTip.setCategory(cursor.getString(2));
	                krushiTip.setSoil(cursor.getString(3));
	                krushiTip.setWeatherRequirement(cursor.getString(4));
	                krushiTip.setFertilizers(cursor.getString(5));
	                krushiTip.setBetterOutput(cursor.getString(6));
	                krushiTip.setNotToDo(cursor.getString(7));
	                krushiTip.setNutrientManagement(cursor.getString(8));
	                krushiTip.setLanguage(cursor.getString(9));

	                krushiTip.setCategoryImage(cursor.getString(10));
	                krushiTip.setCommodityImage(cursor.getString(11));
	                krushiTip.setBasicInfo(cursor.getString(12));

	                krushiTipsList.add(krushiTip);
	            } while (cursor.moveToNext());
	        }


	        return krushiTipsList;
	 }


	 public List getCategories() {

		 List categoryList = new ArrayList();
	        // Select All Query
	        String selectQuery = "SELECT  * FROM category";

	        SQLiteDatabase db = this.getWritableDatabase();

	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	// Built from columns 0 to 5 of the category table in the bundled file, read by
	            	// position.
	            	Category cat = new Category(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5));

	                categoryList.add(cat);
	            } while (cursor.moveToNext());
	        }


	        return categoryList;
	    }


    // Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {

			// make sure the bundled database has been copied first
			ensureDatabase();
			// The column order in these statements fixes the positional indexes the getters use.
			// Reordering a column here means changing every getString and getInt index for that
			// table.
			String USER_TABLE = "CREATE TABLE user(id INTEGER PRIMARY KEY,fname TEXT,lname TEXT,user_number TEXT,email TEXT,state TEXT,city TEXT,profile_image_path TEXT)";

			String PRODUCT_TABLE = "CREATE TABLE product(pid INTEGER PRIMARY KEY,pname TEXT,quality TEXT,desc TEXT,quantity TEXT,max_price TEXT,unit TEXT,prod_image_path TEXT,thumb_img_path TEXT,CategoryId INTEGER,CommodityId INTEGER)";

			String WEATHER_TABLE = "CREATE TABLE weather(wid INTEGER PRIMARY KEY,city TEXT,day TEXT,descId TEXT,icon TEXT,humidity TEXT,wind TEXT,dayTemp TEXT,nightTemp TEXT)";

			String DISTRICT_TABLE = "CREATE TABLE district(did INTEGER PRIMARY KEY,dname TEXT,sname TEXT)";

			String NEWS_TABLE = "CREATE TABLE news(nid INTEGER PRIMARY KEY,newsTitle TEXT,newsDesc TEXT,newsImg TEXT,newsLoc TEXT,newsNotificationFlag TEXT,newsUpdated TEXT)";

			String MNEWS_TABLE = "CREATE TABLE mnews(nid INTEGER PRIMARY KEY,newsTitle TEXT,newsDesc TEXT,newsImg TEXT,newsLoc TEXT,newsNotificationFlag TEXT,newsUpdated TEXT)";

			String HNEWS_TABLE = "CREATE TABLE hnews(nid INTEGER PRIMARY KEY,newsTitle TEXT,newsDesc TEXT,newsImg TEXT,newsLoc TEXT,newsNotificationFlag TEXT,newsUpdated TEXT)";

			String KRUSHITIPS_TABLE = "CREATE TABLE krushi_tips(KrushiTipsId INTEGER PRIMARY KEY,Commodity TEXT,Category TEXT,SoilCond TEXT,WeatherWater TEXT,BestFert TEXT,BetterOutput TEXT,NotToDo TEXT,Pesticides TEXT,Lang TEXT,CategoryImage TEXT,CommodityImage TEXT,CommodityDesc TEXT)";

        	db.execSQL(USER_TABLE);
			db.execSQL(PRODUCT_TABLE);
			db.execSQL(DISTRICT_TABLE);
			db.execSQL(WEATHER_TABLE);
			db.execSQL(NEWS_TABLE);
			db.execSQL(MNEWS_TABLE);
			db.execSQL(HNEWS_TABLE);
			db.execSQL(KRUSHITIPS_TABLE);
    }

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}



	 // Adding new user
	public void insertUser(UserProfile user) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        ContentValues values = new ContentValues();

	        values.put("fname", user.getFirstName()); // fname
	        values.put("lname", user.getLastName()); // lname
	        values.put("user_number", user.getUserNumber()); // mobile
	        values.put("email", user.getEmail()); // email
	        values.put("state", user.getState());
	        values.put("city", user.getCity());
	        values.put("profile_image_path", user.getProfileImagePath());

	        // Inserting Row
	        db.insert("user", null, values);
	        db.close(); // Closing database connection
	    }

	 // Updating user
    public void updateUser(UserProfile user) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("fname", user.getFirstName()); // fname
            values.put("lname", user.getLastName()); // lname
            values.put("email", user.getEmail()); // email
            values.put("user_number", user.getUserNumber()); // mobile
            values.put("state", user.getState());
            values.put("city", user.getCity());
            values.put("profile_image_path", user.getProfileImagePath());

            // Always targets the row with id 1. insertUser leaves id unset, so the first row put
            // into an empty user table gets id 1. If no such row exists, nothing changes and no
            // error is raised.
            db.update("user", values, "id = ?", new String[] { "1" });
    }

	 //method to insert weather data
	public void insertWeather(DayForecast weatherDay)
	{
        SQLiteDatabase db = this.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put("city", weatherDay.getCity()); // city
	        values.put("day", weatherDay.getDay()); // day
	        values.put("descId", weatherDay.getDescId()); // descId
	        values.put("icon", weatherDay.getIcon()); // icon
	        values.put("humidity", weatherDay.getHumidity());
	        values.put("wind", weatherDay.getWind());
	        values.put("dayTemp", weatherDay.getDayTemp());
	        values.put("nightTemp", weatherDay.getNightTemp());

	        // Inserting Row
	        db.insert("weather", null, values);
	        db.close(); // Closing database connection

	}



	 //method to insert krushi tips
	public void insertKrushiTips(KrushiTip krushi)
	{
		SQLiteDatabase db = this.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        // KrushiTipsId is given explicitly, so an id already stored makes insert return -1.
	        // The result is not checked and the old row stays.
	        values.put("KrushiTipsId", krushi.getTipId()); // KrushiTipsId
	        // Each getter-to-column pair here is the reverse of a column-to-setter pair in
	        // getKrushiTips and getKrushiTipsByLang. For example, getCommodity goes into
	        // Commodity and setCommodity reads column 1 back. Changing one side without the other
	        // scrambles tips on the round trip.
	        values.put("Commodity", krushi.getCommodity()); // Commodity
	        values.put("Category", krushi.getCategory()); // Category
	        values.put("SoilCond", krushi.getSoil()); // SoilCond
	        values.put("WeatherWater", krushi.getWeatherRequirement());
	        values.put("BestFert", krushi.getFertilizers());
	        values.put("BetterOutput", krushi.getBetterOutput());
	        values.put("NotToDo", krushi.getNotToDo());
	        values.put("Pesticides", krushi.getNutrientManagement());

	        // The getters filter on Lang.
	        values.put("Lang", krushi.getLanguage());

	        values.put("CategoryImage", krushi.getCategoryImage());

	        values.put("CommodityImage", krushi.getCommodityImage());

	        values.put("CommodityDesc", krushi.getBasicInfo());

	        // Inserting Row
	        db.insert("krushi_tips", null, values);
	        db.close(); // Closing database connection

	}

	// Adding new district
	public void insertDistrict(String districtName,String stateName) {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put("dname", districtName);
	        values.put("sname", stateName);

	        // Inserting Row
	        db.insert("district", null, values);
	        db.close(); // Closing database connection


	    }


   //method to return only the names of districts, without duplicates
	public List getDistrictNames() {
        List districtList = new ArrayList();
        String selectQuery = "SELECT dname FROM district";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	// adding the district to list only if it doesn't exist in the list
           	  if(!districtList.contains(cursor.getString(0)))
        	 	{
   		  districtList.add(cursor.getString(0));
        	 	}
            } while (cursor.moveToNext());
        }


        return districtList;
     }


	//method to return only the names of the states in the district table, without duplicates
			public List getDistrictStateNames() {
		        List stateList = new ArrayList();
		        String selectQuery = "SELECT sname FROM district";

		        SQLiteDatabase db = this.getWritableDatabase();
		        Cursor cursor = db.rawQuery(selectQuery, null);

		        // looping through all rows and adding to list
		        if (cursor.moveToFirst()) {
		            do {
		            	// adding the state to list only if it doesn't exist in the list
		           	  if(!stateList.contains(cursor.getString(0)))
		        	 	{
		   		  stateList.add(cursor.getString(0));
		        	 	}
		            } while (cursor.moveToNext());
		        }


		        return stateList;
		     }

   //method to delete all districts, from district table,to be used when new districts are to be inserted
   public void deleteAllDistricts() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the table so the next batch of insertDistrict calls does not add to old rows.
        String deleteQuery = "delete from district";
        db.execSQL(deleteQuery);
   }

   //method to delete all weather data, from weather table,to be used when new updated weather data is to be inserted
   public void deleteAllWeather() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the table so a new forecast replaces the old one instead of adding to it.
        String deleteQuery = "delete from weather";
        db.execSQL(deleteQuery);
   }



	   //method to return the weather data
	 public List getWeather() {
	        List list = new ArrayList();
	        // Select All Query
	        String selectQuery = "SELECT  * FROM weather";

	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	// Column 0, wid, is skipped. Columns 1 to 8 follow WEATHER_TABLE order from
	            	// city to nightTemp.
	            	DayForecast dayFore=new DayForecast(cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8));

	                list.add(dayFore);
	            } while (cursor.moveToNext());
	        }


	        return list;
	 }



	//method to delete all news articles from @news table
	   public void deleteAllNews() {
	        SQLiteDatabase db = this.getWritableDatabase();
	        String deleteQuery = "delete from news";
	        db.execSQL(deleteQuery);
	   }

	 //method to trim the @news table and restrict it to 30 rows
	   public void trimNews() {
	        SQLiteDatabase db = this.getWritableDatabase();
	        // Keeps the 30 rows with the highest nid and deletes the rest. For example, with nid 1
	        // to 45, rows 1 to 15 go. With 30 rows or fewer nothing is deleted.
	        String deleteNewsQuery = "delete from news where nid not in (select nid from news order by nid desc LIMIT 30) ";
	    	db.execSQL(deleteNewsQuery);
	   }

	//method to delete the state with the provided id, from @state_tbl table
   public void deleteState(int stateId) {
    	String selectQuery="select * from state_tbl where StateId="+stateId;
   	final SQLiteDatabase db = this.getWritableDatabase();
   	 Cursor cursor = db.rawQuery(selectQuery, null);
   	 // The delete runs only when the select finds at least one row with this StateId.
   	 if(cursor.getCount()!=0)
   	 {
       String deleteQuery = "delete from state_tbl where StateId="+stateId;
       db.execSQL(deleteQuery);
   	 }
   	 cursor.close();
   }
  //method to delete the city with the provided id, from @city_tbl table
  public void deleteCity(int cityId) {
	String selectQuery="select * from city_tbl where CityId="+cityId;
    final SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
    // The delete runs only when at least one row has this CityId.
    if(cursor.getCount()!=0)
    {
   	  String deleteQuery = "delete from city_tbl where CityId="+cityId;
      db.execSQL(deleteQuery);
    }
    cursor.close();
  }

   //method to delete the commodity with the provided id, from @Commodity table
   public void deleteCommodity(int commodityId) {
 	String selectQuery="select * from Commodity where CommodityId="+commodityId;
   	 final SQLiteDatabase db = this.getWritableDatabase();
   	 Cursor cursor = db.rawQuery(selectQuery, null);
   	 // The delete runs only when at least one row has this CommodityId.
   	 if(cursor.getCount()!=0)
   	 {
   	  String deleteQuery = "delete from Commodity where CommodityId="+commodityId;
          db.execSQL(deleteQuery);
   	 }
   	 cursor.close();
   }


  //method to delete the product with the provided id, from @product table
    public void deleteProduct(int prodId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from product where pid="+prodId;
        db.execSQL(deleteQuery);
    }


    public void insertCommodity(Product item)
    {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues commodities =new ContentValues();
    // CommodityId is set explicitly, so an id already stored makes insert return -1 and the
    // existing row stays.
    commodities.put("CommodityId",item.getId());
    commodities.put("CommodityEn",item.getNameEn());
    commodities.put("CommodityHi",item.getNameHi());
    commodities.put("CommodityMr",item.getNameMr());
    commodities.put("CategoryId",item.getCategoryId());
    commodities.put("CreatedDate",item.getCreatedDate());
    commodities.put("ModifiedDate",item.getModifiedDate());
    db.insert("Commodity", null, commodities);
    }

    public void updateCommodity(Product item)
    {
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues commodities =new ContentValues();
	    commodities.put("CommodityId",item.getId());
	    commodities.put("CommodityEn",item.getNameEn());
	    commodities.put("CommodityHi",item.getNameHi());
	    commodities.put("CommodityMr",item.getNameMr());
	    commodities.put("CategoryId",item.getCategoryId());
	    commodities.put("CreatedDate",item.getCreatedDate());
	    commodities.put("ModifiedDate",item.getModifiedDate());
	     // The row is matched by CommodityId, which is written again with the same value, so the
	     // key does not change.
	     db.update("Commodity", commodities, "CommodityId = ?", new String[] { ""+item.getId() });
    }


    public void insertCity(WeatherCondition item)
    {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues cities =new ContentValues();
    // CityId is set explicitly, so a duplicate id makes insert return -1, which is not checked.
    cities.put("CityId",item.getId());
    cities.put("CityNameEn",item.getName());
    cities.put("CityNameHi",item.getNameHi());
    cities.put("CityNameMr",item.getNameMr());
    cities.put("StateId",item.getStateId());
    db.insert("city_tbl", null, cities);
    }

    public void updateCity(WeatherCondition item)
    {
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues cities =new ContentValues();
	  cities.put("CityId",item.getId());
	  cities.put("CityNameEn",item.getName());
	  cities.put("CityNameHi",item.getNameHi());
	  cities.put("CityNameMr",item.getNameMr());
	  cities.put("StateId",item.getStateId());
	     // The row is matched by CityId, and CityId is rewritten with the same value.
	     db.update("city_tbl", cities, "CityId = ?", new String[] { ""+item.getId() });
    }

    public void insertState(State item)
    {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues states =new ContentValues();
    // StateId is set explicitly, so a duplicate id makes insert return -1, which is not checked.
    states.put("StateId",item.getId());
    states.put("StateNameEn",item.getStateNameEn());
    states.put("StateNameHi",item.getStateNameHi());
    states.put("StateNameMr",item.getStateNameMr());
    db.insert("state_tbl", null, states);
    }

    public void updateState(State item)
    {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues states =new ContentValues();
      states.put("StateId",item.getId());
      states.put("StateNameEn",item.getStateNameEn());
      states.put("StateNameHi",item.getStateNameHi());
      states.put("StateNameMr",item.getStateNameMr());
     db.update("state_tbl", states, "StateId = ?", new String[] { ""+item.getId() });
    }

    public int countCities()
    {
		final SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "select * from city_tbl";
		Cursor cursor = db.rawQuery(selectQuery, null);
		int numberOfRows=cursor.getCount();
		cursor.close();
		return numberOfRows;
    }

    public int countStates()
    {
    	final SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "select * from state_tbl";
		Cursor cursor = db.rawQuery(selectQuery, null);
		int numberOfRows=cursor.getCount();
		cursor.close();
		return numberOfRows;
    }

    public int countCommodities()
    {
		final SQLiteDatabase db = this.getWritableDatabase();
		// SQLite table names ignore case, so commodity here and Commodity in insertCommodity name
		// the same table.
		String selectQuery = "select * from commodity";
		Cursor cursor = db.rawQuery(selectQuery, null);
		int numberOfRows=cursor.getCount();
		cursor.close();
		return numberOfRows;
    }

    public List getStatesSortedByEn() {
		 List statesList = new ArrayList();
	        // Sorted by the English name. Each State carries only its id and this one name. The Hi
	        // and Mr variants do the same with their own column.
	        String selectQuery = "SELECT StateId,StateNameEn FROM state_tbl order by StateNameEn";

	        SQLiteDatabase db = this.getWritableDatabase();

	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	                State state = new State(cursor.getInt(0),cursor.getString(1));

	                statesList.add(state);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();


	        return statesList;
	    }

    public List getStatesSortedByHi() {
		 List statesList = new ArrayList();
	        String selectQuery = "SELECT StateId,StateNameHi FROM state_tbl order by StateNameHi";

	        SQLiteDatabase db = this.getWritableDatabase();

	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	State state = new State(cursor.getInt(0),cursor.getString(1));

	                statesList.add(state);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();


	        return statesList;
	    }

    public List getCitiesByStateSortedByEn(int StateId) {
		 List citiesList = new ArrayList();
	         // Returns one state's cities as WeatherCondition(CityId, StateId, name), ordered by
	         // name. An unknown StateId gives an empty list.
	         String selectQuery = "SELECT CityId,StateId,CityNameEn FROM city_tbl where StateId="+StateId+" order by CityNameEn";
	         SQLiteDatabase db = this.getWritableDatabase();

	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	WeatherCondition city = new WeatherCondition(cursor.getInt(0),cursor.getInt(1),cursor.getString(2));

	                citiesList.add(city);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();


	        return citiesList;
	    }

    public List getStatesSortedByMr() {
		 List statesList = new ArrayList();
	        String selectQuery = "SELECT StateId,StateNameMr FROM state_tbl order by StateNameMr";

	        SQLiteDatabase db = this.getWritableDatabase();

	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	                State state = new State(cursor.getInt(0),cursor.getString(1));

	                statesList.add(state);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();

	        return statesList;
	    }

    public List getCitiesByStateSortedByHi(int StateId) {
		 List citiesList = new ArrayList();
	        String selectQuery = "SELECT CityId,StateId,CityNameHi FROM city_tbl where StateId="+StateId+" order by CityNameHi";
	         SQLiteDatabase db = this.getWritableDatabase();

	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	WeatherCondition city = new WeatherCondition(cursor.getInt(0),cursor.getInt(1),cursor.getString(2));

	                citiesList.add(city);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();


	        return citiesList;
	    }

    public List getCitiesByStateSortedByMr(int StateId) {
		 List citiesList = new ArrayList();
	        String selectQuery = "SELECT CityId,StateId,CityNameMr FROM city_tbl where StateId="+StateId+" order by CityNameMr";

	        SQLiteDatabase db = this.getWritableDatabase();

	        Cursor cursor = db.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	WeatherCondition city = new WeatherCondition(cursor.getInt(0),cursor.getInt(1),cursor.getString(2));

	                citiesList.add(city);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();


	        // return city list
	        return citiesList;
	    }


    public WeatherCondition getCityEnById(int cityId) {
    	// Stays null when no city has this id. Otherwise it holds the last matching row.
    	WeatherCondition item=null;
        String selectQuery = "SELECT CityId,StateId,CityNameEn FROM city_tbl where CityId="+cityId;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
            	item = new WeatherCondition(cursor.getInt(0),cursor.getInt(1),cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();


        // return item
        return item;
    }

    public WeatherCondition getCityHiById(int cityId) {
    	// Stays null when no city has this id.
    	WeatherCondition item=null;
        String selectQuery = "SELECT CityId,StateId,CityNameHi FROM city_tbl where CityId="+cityId;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
            	item = new WeatherCondition(cursor.getInt(0),cursor.getInt(1),cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();


        // return item
        return item;
    }

    public WeatherCondition getCityMrById(int cityId) {
    	// Stays null when no city has this id.
    	WeatherCondition item=null;
        String selectQuery = "SELECT CityId,StateId,CityNameMr FROM city_tbl where CityId="+cityId;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
            	item = new WeatherCondition(cursor.getInt(0),cursor.getInt(1),cursor.getString(2));

            } while (cursor.moveToNext());
        }
        cursor.close();


        // return item
        return item;
    }

    public State getStateEnById(int stateId) {
    	// Stays null when no state has this id.
    	State item=null;
        String selectQuery = "SELECT StateId,StateNameEn FROM state_tbl where StateId="+stateId;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
            	item = new State(cursor.getInt(0),cursor.getString(1));

            } while (cursor.moveToNext());
        }
        cursor.close();


        // return item
        return item;
    }



    public State getStateHiById(int stateId) {
    	// Stays null when no state has this id.
    	State item=null;
        String selectQuery = "SELECT StateId,StateNameHi FROM state_tbl where StateId="+stateId;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
            	item = new State(cursor.getInt(0),cursor.getString(1));

            } while (cursor.moveToNext());
        }
        cursor.close();


        // return item
        return item;
    }

    public State getStateMrById(int stateId) {
    	// Stays null when no state has this id.
    	State item=null;
        String selectQuery = "SELECT StateId,StateNameMr FROM state_tbl where StateId="+stateId;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
            	item = new State(cursor.getInt(0),cursor.getString(1));

            } while (cursor.moveToNext());
        }
        cursor.close();


        // return item
        return item;
    }

    //method to return the commodities of a category, sorted by English name
    public List getCommoditiesByCategory(int CategoryId) {
        List itemList = new ArrayList();
        String selectQuery = "SELECT  * FROM commodity where CategoryId=\"" + CategoryId+"\"order by CommodityEn";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
        		// Reads by position, so it relies on the column order of the commodity table in
        		// the bundled file, with integers at 0 and 6.
        		Product item = new Product(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getInt(6));
                // Adding comdty to list
                itemList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return itemList;
    }

  //method to return the commodity with the provided id
    public Product getCommodityById(int commodityId) {
        // Stays null when no commodity has this id.
        Product item = null;
        String selectQuery = "SELECT  * FROM commodity where CommodityId=\"" + commodityId+"\"";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
        		item = new Product(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getInt(6));

            } while (cursor.moveToNext());
        }
        cursor.close();


        // return item
        return item;
    }


	 /**
	  * Copy the database from the assets if it has not been created/copied yet.
	  *
	  * @throws Error if copying the database fails
	  */
	 public void ensureDatabase() {

		 // Only the presence of the file is checked. A file of any size or content counts as an
		 // existing database and is never copied again.
		 if(!databaseExists())
		 {

		        try {

		        // Opening the helper once makes the databases directory and an empty file, so
		        // copyDatabaseFromAssets has a folder to write into. The helper runs onCreate
		        // inside this call. The file already exists by then, so the nested ensureDatabase
		        // returns without copying. The connection is closed before the copy, so none is
		        // left open on the file the copy replaces.
		        this.getReadableDatabase().close();

		            // FileOutputStream truncates, so the file just opened, with any tables
		            // onCreate made in it, is replaced by the bundled asset. The asset's
		            // user_version is 0, so the helper's next open runs onCreate on it again.
		            copyDatabaseFromAssets();
		        } catch (IOException e) {

		            // This is an Error rather than an exception, so a caller catching Exception
		            // does not get it, and the constructor aborts if the asset cannot be copied.
		            throw new Error("Error copying database");
		        }


		}
	 }

    /**
     * Open the database.
     */
    public void openDatabase() {
    	// Opens the file read-write on its own. The helper does not track this connection, so
    	// close() shuts it separately.
    	database = SQLiteDatabase.openDatabase(databaseFolder + Constants.cityDbName, null, SQLiteDatabase.OPEN_READWRITE);
    }


    /**
     * Close the database.
     */
	@Override
    public synchronized void close() {
        // database is null when the constructor took the copy path, so the check avoids a
        // NullPointerException.
        if (database != null) {
        	database.close();
        }
        super.close();
    }

	public List getCitiesByState(String stateName) {
		List cityList = new ArrayList();
		// Reads the city and state columns of a table named city, not city_tbl, which the CityId
		// lookups use.
		String selectQuery = "SELECT city FROM city where state=?";
		final SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(stateName) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				cityList.add(cursor.getString(0));

			} while (cursor.moveToNext());
		}
		cursor.close();

		return cityList;
	}

	 public List getDistrictsByState(String stateName)
	    {

	        List districtList = new ArrayList();
	        String selectQuery = "SELECT dname FROM district where sname=?";

	        final SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(stateName) });

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	// adding the district to list only if it doesn't exist in the list
	           	  if(!districtList.contains(cursor.getString(0)))
	        	 	{
	            	  districtList.add(cursor.getString(0));
	        	 	}
	            } while (cursor.moveToNext());
	        }

	        return districtList;
	    }
}
