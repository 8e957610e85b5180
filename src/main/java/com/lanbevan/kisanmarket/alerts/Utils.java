/*
 * Static helpers shared across the app: bitmap decoding and square scaling, stream copying, date
 * formatting, saving bitmaps to private storage, dialogs, text sharing, a connectivity check and
 * time-based checks. ImageLoader and DisplayRunnable use toScaledDrawable and copyStream. Each
 * time check reads a stored epoch-millisecond value through Prefs, takes the whole hours since it
 * by truncating division, and compares them with a threshold for its key. Because Prefs returns 0
 * for a missing key, a value never saved counts as due, except that shouldShowRateUs first stops
 * on a stored 2.
 */
package com.lanbevan.kisanmarket.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.lanbevan.kisanmarket.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {


	/**
	 * Scales dp by the screen density and rounds to the nearest pixel: at density 1.5, 160 dp
	 * gives 240 px.
	 */
	private static int dpToPx(int dp, Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int px = Math.round(displayMetrics.density * dp);       
		return px;
	}    
	
	/**
	 * Reads only the bounds first, then picks a power-of-two sample size by halving while both
	 * halves stay at or above 400 px. For example, a 1600x1200 image stops at scale 2 and decodes
	 * to about 800x600. A missing or unreadable file returns null.
	 */
	public static Bitmap decodeFile(File f) {
		try {
			//decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream = new FileInputStream(f);
			BitmapFactory.decodeStream(stream, null, o);
			stream.close();

			//Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE=400;
			int width_tmp=o.outWidth, height_tmp=o.outHeight;
			int scale=1;
			while(true){
				if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
					break;
				width_tmp/=2;
				height_tmp/=2;
				scale*=2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize=scale;
			// A second stream is opened because the bounds pass consumed and closed the first.
			stream = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream, null, o2);
			stream.close();
			return bitmap;
		} catch (IOException e) {}
		return null;
	}
	
	/**
	 * Crops the top-left square whose side is the shorter edge of b and scales it to imageSize dp
	 * converted to pixels. Example: an 800x600 bitmap at density 2 with imageSize 160 gives
	 * dstSize 320; it takes the 600x600 corner and scales it by 320/600, about 0.53, to 320x320. b
	 * must not be null.
	 */
	public static BitmapDrawable toScaledDrawable(Bitmap b, Context context, int imageSize) {
		
			// Both sides take the shorter edge, so scaleW equals scaleH and the result is square.
			int srcWidth = b.getHeight() < b.getWidth() ? b.getHeight() : b.getWidth();
			int srcHeight = b.getHeight() < b.getWidth() ? b.getHeight(): b.getWidth();
			int dstSize = dpToPx(imageSize,context);  		
			float scaleW = dstSize / (float) srcWidth;
			float scaleH = dstSize / (float) srcHeight;

			float scale = scaleW <= scaleH ? scaleW : scaleH;

			final Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);

			Bitmap bitmap = Bitmap.createBitmap(b,0,0,srcWidth,srcHeight,matrix, true);
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();;
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			return drawable;
					
	}
	
	/**
	 * Formats timestamp as e.g. "08 July 2025". Any formatting error yields an empty string.
	 */
	public static String formatDate(long timestamp){
		String result = "";
		try{
			// Uses the device's default locale and time zone, so month names follow the device
			// language.
			result = new SimpleDateFormat("dd MMMM yyyy").format(new Date(timestamp));
		}catch(Exception e){}
		return result;     
	}

	/**
	 * Writes the bitmap as PNG at quality 100 into the private imageDir, named by the current time
	 * in milliseconds. Returns its path, or an empty string if writing failed.
	 */
	public static String saveBitmap(Context context,Bitmap image) {
		ContextWrapper cw = new ContextWrapper(context);
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		// Two saves in the same millisecond get the same name, and the later save overwrites the
		// earlier.
		String timeStamp = System.currentTimeMillis() + "";

		File mypath = new File(directory,timeStamp+".jpg");


		FileOutputStream fos = null;
		try {           

			fos = new FileOutputStream(mypath);

			// Use the compress method on the BitMap object to write image to the OutputStream
			boolean written = image.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			if (!written)
				return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return mypath.getAbsolutePath();
	}
	
	public static void showNoInternetDialog(Activity context) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		dialog.setTitle(context.getResources().getString(R.string.no_internet_title));
		dialog.setMessage(context.getResources().getString(R.string.no_internet));

		dialog.setNegativeButton("Ok", new DismissDialogListener());  


		dialog.show();
	}

	public static void showMessageDialog(Context context, String message) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		dialog.setTitle(context.getString(R.string.app_name));
		dialog.setMessage(message);
		dialog.setPositiveButton("Ok", new CancelDialogListener());
		dialog.show();
	}

	/**
	 * Copies in 1024-byte chunks until end of stream. A read or write error is thrown, so a short
	 * copy is not taken for a whole one. Neither stream is closed here.
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException
	{
		final int buffer_size=1024;
		byte[] bytes=new byte[buffer_size];
		for(;;)
		{
			int count=is.read(bytes, 0, buffer_size);
			if(count==-1)
				break;
			os.write(bytes, 0, count);
		}
	}

	/**
	 * Always opens a chooser. The shared text is the given text, a newline and the share_msg
	 * resource, under a fixed subject.
	 */
	public static void shareText(String text, Context context) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Add data to the intent, the receiving app will decide what to do with it.
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Kisaan Market");

		String msg = text + "\n"
				+ context.getResources().getString(R.string.share_msg);
		shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
		context.startActivity(Intent.createChooser(shareIntent, "shareWith"));  	  	 
	}
	 
	/**
	 * True as soon as any network from ConnectivityManager reports CONNECTED. A missing service, a
	 * null list or no connected network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {


		boolean result = false;
		boolean networkFound = true;

		ConnectivityManager connectivityManager 
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo netInfoArr[] = connectivityManager.getAllNetworkInfo();
			if (netInfoArr != null) {
				for (int idx=0;idx< netInfoArr.length;idx++)

					if (netInfoArr[idx].getState() == NetworkInfo.State.CONNECTED) {
						result = networkFound;
						break;
					}

			}
		}
		return result;

	}

	/**
	 * Stale once seven whole hours have passed since the timestamp key: 6 h 59 min truncates to 6
	 * and is not stale, while 7 h is. A stored time in the future gives a negative difference and
	 * is not stale.
	 */
	public static boolean isDataStale(Context context) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean result = false;
		long previousTimestamp = Prefs.getLong(context,"timestamp");

		try {
			Date initialDate = formatter.parse("2014-06-18 12:56:50");
			Date currentDate = new Date();
			long diff = currentDate.getTime() - previousTimestamp;
			long hours = diff / 1000 / 60 / 60;
			long days = hours / 24;
			if (hours > 6)
				result = true;
		} catch (ParseException e) {
			e.printStackTrace(); 
		}

		return result;
	} 
	

	/**
	 * Same rule on state_timestamp with a 24-hour limit: 24 h 59 min is fresh, 25 h is stale.
	 */
	public static boolean isStateStale(Context context) {
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean result = false;
		long previousTimestamp = Prefs.getLong(context,"state_timestamp");

		try {
			Date initialDate = formatter.parse("2014-06-18 12:56:50");
			Date currentDate = new Date();
			long diff = currentDate.getTime() - previousTimestamp;
			long hours = diff / 1000 / 60 / 60;
			long days = hours / 24;
			if (hours > 24)
				result = true; 
		} catch (ParseException e) {
			e.printStackTrace();
		}
  
		return result;
	}
	
	/**
	 * Same 24-hour rule as isStateStale, on product_timestamp.
	 */
	public static boolean isProductStale(Context context) {
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean result = false;
		long previousTimestamp = Prefs.getLong(context,"product_timestamp");

		try {
			Date initialDate = formatter.parse("2014-06-18 12:56:50");
			Date currentDate = new Date();
			long diff = currentDate.getTime() - previousTimestamp;
			long hours = diff / 1000 / 60 / 60;
			long days = hours / 24;
			if (hours > 24)
				result = true;
		} catch (ParseException e) {
			e.printStackTrace();
		} 
  
		return result;
	} 
	
	 
	/**
	 * Same rule on weatherTimeStamp with a 3-hour limit, so it turns stale from the fourth whole
	 * hour.
	 */
	public static boolean isWeatherStale(Context context) {
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean result = false;
		long previousTimestamp = Prefs.getLong(context,"weatherTimeStamp");

		try {
			Date initialDate = formatter.parse("2014-06-18 12:56:50");
			Date currentDate = new Date();
			long diff = currentDate.getTime() - previousTimestamp;
			long hours = diff / 1000 / 60 / 60;
			long days = hours / 24;
			if (hours > 3)
				result = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
 
		return result;
	}

	/**
	 * Same 24-hour rule on updateOptionalTimeStamp, with no parse step and so no exception path.
	 */
	public static boolean isOptionalUpdateDue(Context context) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean result = false;
		long previousTimestamp = Prefs.getLong(context,"updateOptionalTimeStamp");

		Date currentDate = new Date();
		long diff = currentDate.getTime() - previousTimestamp;
		long hours = diff / 1000 / 60 / 60;
		long days = hours / 24;
		if (hours > 24) 
			result = true;

		return result;
	}
	
	/**
	 * Not cancelable, so back and outside taps leave it open until one of its two buttons is
	 * pressed. Each button gets its own listener built with the context.
	 */
	public static void showRateDialog(Context context) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setCancelable(false); 
		dialog.setTitle(context.getString(R.string.rate_us)); 
		dialog.setMessage(context.getString(R.string.rate_us_alert));
		dialog.setPositiveButton(context.getString(R.string.rate_us_btn), new RateUsListener(context)); 
		dialog.setNegativeButton(context.getString(R.string.remind_later_btn), new RateLaterListener(context));
		dialog.show();
	}

	public static boolean shouldShowRateUs(Context context) {

		boolean result = false;
		long rateUsTime = Prefs.getLong(context, "rateUsTime");

		// a stored value of 2 means the prompt is no longer shown
		if (rateUsTime == 2)
			return result;

		// Any other value is read as a millisecond time. More than 12 whole hours since it, or a
		// missing key read as 0, shows the prompt.
		Date currentDate = new Date();
		long diff = currentDate.getTime() - rateUsTime;
		long hours = diff / 1000 / 60 / 60;
		long days = hours / 24; 

		if (hours > 12)
			result = true;             

		return result;
	} 
	
}
