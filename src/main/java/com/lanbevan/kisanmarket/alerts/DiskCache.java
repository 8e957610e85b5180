/*
 * Picks one directory for downloaded images, TempImages on external storage when it is mounted and
 * the app cache directory otherwise, and creates it if absent.
 */
package com.lanbevan.kisanmarket.alerts;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskCache {
	  private File cacheDir;
	  
	  public DiskCache(Context context){
	    if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
	        cacheDir=new File(android.os.Environment.getExternalStorageDirectory(),"TempImages");
	    else {
	        cacheDir=context.getCacheDir();
	     }
	    if(!cacheDir.exists())
	        cacheDir.mkdirs();
	  }
	  
	  public File getFile(String url){
	    // Names the file by the URL's hash code, so two URLs with equal hashes share one file.
	    String filename=String.valueOf(url.hashCode());
	    File f = new File(cacheDir, filename);    
	    return f;
	  } 
}
