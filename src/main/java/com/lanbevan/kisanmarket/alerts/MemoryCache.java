/*
 * Synchronized map from URL to a soft reference to its bitmap, letting the collector free bitmaps
 * when memory runs low. get yields null for an absent key, a collected bitmap or a stored null.
 */
package com.lanbevan.kisanmarket.alerts;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCache {
		    private Map cache=Collections.synchronizedMap(new HashMap());
		    
		    public Bitmap get(String id){
		        if(!cache.containsKey(id))
		            return null;
		        SoftReference ref=(SoftReference) cache.get(id);
		        return (Bitmap) ref.get();
		    }
		    
		    public void put(String id, Bitmap bitmap){
		        cache.put(id, new SoftReference(bitmap));
		    }
		    
		    
		}
