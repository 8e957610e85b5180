package com.lanbevan.kisanmarket.alerts;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Pairs a URL with the view it was requested for.
 */
class ImageRequest {
	final ImageLoader loader;
	public String url;     
    public ImageView view;
    ProgressBar progressBar;
    
    public ImageRequest(ImageLoader loader, String url,ImageView view){
    	this.loader=loader;
    	this.url=url;
    	this.view=view;
    	// the progress bar of the display call that queued this request
    	this.progressBar=loader.progressBar;
    }
}
