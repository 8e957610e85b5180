/*
 * Runs on the UI thread to show a LoadTask's result: the loaded bitmap scaled square, or the
 * placeholder when loading failed, then hides the request's progress bar in either case.
 */
package com.lanbevan.kisanmarket.alerts;

import android.graphics.Bitmap;
import android.view.View;

class DisplayRunnable implements Runnable{
    final ImageLoader loader;
    Bitmap bitmap;
    ImageRequest request;
    public DisplayRunnable(ImageLoader loader, Bitmap bitmap,ImageRequest imageRequest){
    	this.loader = loader;
    	this.bitmap=bitmap;
    	this.request = imageRequest;
    }
    public void run(){
        // Checked again here because a display call for another URL may have rebound the view
        // after the task posted this.
        if(loader.isViewReused(request))
            return;
        if(bitmap != null) {
        	request.view.setImageDrawable(Utils.toScaledDrawable(bitmap,request.view.getContext(),loader.imageSize));
        	// Hides the progress bar of this request's own view.
        	request.progressBar.setVisibility(View.GONE);	
        } else {
        	// a failed load shows the placeholder
        	request.view.setImageResource(loader.placeholderResId);
        	request.progressBar.setVisibility(View.GONE);            	
        }
    }
}
