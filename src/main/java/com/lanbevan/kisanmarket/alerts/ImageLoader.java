/*
 * Loads images from URLs into ImageViews off the UI thread. display serves a MemoryCache hit at
 * once. Otherwise it queues a LoadTask on a five-thread pool, which reads the DiskCache file or
 * downloads into it, caches the bitmap in memory and posts a DisplayRunnable to the UI thread. The
 * tags map holds the latest URL asked for each view. isViewReused is checked before loading, after
 * loading and before showing, so a recycled view skips results meant for its old URL.
 */
package com.lanbevan.kisanmarket.alerts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanbevan.kisanmarket.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    
	MemoryCache memoryCache=new MemoryCache();     
    DiskCache diskCache;
    /**
     * Weak keys let discarded views drop out. It is synchronized because pool threads read it
     * while display writes it.
     */
    private Map tags = Collections.synchronizedMap(new WeakHashMap());
    ExecutorService executor;
    int placeholderResId = R.drawable.ic_launcher;
    /**
     * The ImageRequest constructor copies this, so display sets it before queueing.
     */
    ProgressBar progressBar;
    /**
     * Target size in dp. Each display call overwrites this, so the latest call applies to every
     * pending load. Each request keeps the progress bar of its own call.
     */
    int imageSize = 160;      
    public ImageLoader(Context context){
        diskCache=new DiskCache(context);    
        executor=Executors.newFixedThreadPool(5);
    }
    
    private void queueLoad(String url, ImageView view){
        ImageRequest imageRequest = new ImageRequest(this,url,view);
        executor.submit(new LoadTask(this,imageRequest));    
    }
            
    public void display(String url, ProgressBar progressBar, ImageView imageView, int imageSize){        
       this.progressBar = progressBar;
       // Written before the cache lookup, so any load still pending for this view's old URL now
       // counts as reused.
       tags.put(imageView, url);         
       this.imageSize = imageSize;
       Bitmap bitmap=memoryCache.get(url);  
       if(bitmap!=null) 
           imageView.setImageDrawable(Utils.toScaledDrawable(bitmap,imageView.getContext(),imageSize));
       else
           queueLoad(url,imageView);
    }
    
    /**
     * Called on pool threads. On a disk miss it fetches with 30-second connect and read timeouts,
     * writes the body into the cache file and decodes from that file. Any exception deletes the
     * file and returns null.
     */
    Bitmap downloadBitmap(String url) {
        File f=diskCache.getFile(url); 
        
        //from SD cache
        Bitmap b = decodeFile(f);
        if(b!=null)
            return b;        
        //from web
        try { 
            Bitmap bitmap = null;
            URL imageUrl = new URL(url);
            HttpURLConnection conn= (HttpURLConnection)imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is=conn.getInputStream();
            OutputStream os = new FileOutputStream(f);
            try {
                Utils.copyStream(is, os);
            } finally {
                os.close();
                is.close();
                conn.disconnect();
            }
            bitmap = decodeFile(f);
            return bitmap;
        } catch (Exception ex){
           ex.printStackTrace();
           // a partial download is not left in the disk cache
           f.delete();
           return null;
        }
    }

    /**
     * Same power-of-two sampling as Utils.decodeFile, but measured against imageSize: 1600x1200
     * with imageSize 160 stops at scale 4 and decodes to about 400x300.
     */
    private Bitmap decodeFile(File f) {
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream = new FileInputStream(f);
            BitmapFactory.decodeStream(stream,null,o);
            stream.close();
            
            //Find the correct scale value. It should be the power of 2.
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            while(true){
                if(width_tmp/2<imageSize || height_tmp/2<imageSize)
                    break;
                width_tmp/=2;
                height_tmp/=2;
                scale*=2;
            }
            
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            stream = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, o2);
            stream.close();
            return bitmap;
        } catch (IOException e) {}
        return null;
    }
    
    /**
     * True when the view now maps to another URL or to none.
     */
    boolean isViewReused(ImageRequest request) {
    	String tag=(String) tags.get(request.view);
        if(tag==null || !tag.equals(request.url))
        	return true;
        return false;
    }
}
