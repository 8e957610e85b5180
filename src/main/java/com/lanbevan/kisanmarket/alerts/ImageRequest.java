package com.lanbevan.kisanmarket.alerts;

import android.widget.ImageView;

/**
 * Pairs a URL with the view it was requested for.
 */
class ImageRequest {
	final ImageLoader loader;
	public String url;     
    public ImageView view;
    
    public ImageRequest(ImageLoader loader, String url,ImageView image){
    	this.loader=loader;
    	this.url=url;
    	this.view=image;
    }
}
