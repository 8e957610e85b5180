/*
 * Pool-thread step of ImageLoader: loads one request's bitmap, caches it, and hands it to a
 * DisplayRunnable on the UI thread unless the view was rebound meanwhile.
 */
package com.lanbevan.kisanmarket.alerts;

import android.app.Activity;
import android.graphics.Bitmap;

class LoadTask implements Runnable {
    
	final ImageLoader loader;
	ImageRequest request;
    LoadTask(ImageLoader loader, ImageRequest request){
    	this.loader = loader;
        this.request = request;
    }
    
    @Override
    public void run() {
        if(loader.isViewReused(request))
            return;
        Bitmap bitmap = loader.downloadBitmap(request.url);     
        // A null result is stored too. MemoryCache reads it back as a miss, so a later display
        // retries.
        loader.memoryCache.put(request.url, bitmap);                
        if(loader.isViewReused(request))      
            return;    
        DisplayRunnable displayRunnable = new DisplayRunnable(loader,bitmap,request);
        // The view's context must be an Activity, or this cast throws.
        Activity activity=(Activity)request.view.getContext();
        activity.runOnUiThread(displayRunnable);
    }
}
