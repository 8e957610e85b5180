/*
 * Shows the user's own listings, each a Product2, in prod_list_item rows. Each row has price and
 * quantity with a localized unit, a localized quality label, a photo decoded from a local file
 * path, and commodity and city names in the preferred language, looked up in KisanMarketDatabase.
 * The database is opened once in the constructor and also read by MyProductClickListener, which
 * receives the row position and reads this adapter's list and context on a tap. The location comes
 * from the stored "city" preference, not from the item.
 */
package com.lanbevan.kisanmarket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.Product2;

import java.io.IOException;
import java.util.List;

public class MyProductAdapter extends BaseAdapter {

	List items;
	Context context;
	LayoutInflater inflater;
	/**
	 * Stays null if the constructor catches an IOException; the exception is only printed and the
	 * adapter is still built.
	 */
	KisanMarketDatabase database;

	public MyProductAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

		try {
			database = new KisanMarketDatabase(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {

		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (view == null) {
			view = inflater.inflate(R.layout.prod_list_item, null);
		}

		ImageView prodImage = (ImageView) view.findViewById(R.id.prod_img);
		TextView prodName = (TextView) view.findViewById(R.id.prod_name);
		TextView maxPrice = (TextView) view.findViewById(R.id.max_price);
		TextView quantity = (TextView) view.findViewById(R.id.quantity);
		TextView location = (TextView) view.findViewById(R.id.location);
		TextView quality = (TextView) view.findViewById(R.id.quality);

		// The unit is read from getUnit() and the price from getPrice(), shown after the Indian
		// rupee sign. Other unit values leave both lines unchanged.
		if (((Product2) items.get(pos)).getUnit().equalsIgnoreCase("Quintal")) {
			// Each unit branch writes the same two lines with its own unit string; for a quintal
			// item with price 2000 and quantity 5 they read "₹ 2000/" plus unit_qn, and
			// hint_quantity plus ": 5 " plus unit_qn.
			maxPrice.setText("\u20B9 "
					+ ((Product2) items.get(pos)).getPrice() + "/" + context.getResources().
					getString(R.string.unit_qn));
			
			quantity.setText(context.getResources().getString(
					R.string.hint_quantity)
					+ ": "
					+ ((Product2) items.get(pos)).getQuantity()
					+ " "
					+ context.getResources().getString(R.string.unit_qn));
		}
		
		// Matching ignores case, so "kg" and "Kg" also land here; getUnit() must not be null,
		// since equalsIgnoreCase is called on its result.
		if (((Product2) items.get(pos)).getUnit().equalsIgnoreCase("KG")) {
			maxPrice.setText("\u20B9 "
					+ ((Product2) items.get(pos)).getPrice() + "/" + context.getResources().
					getString(R.string.unit_kg));
			
			quantity.setText(context.getResources().getString(
					R.string.hint_quantity)
					+ ": "
					+ ((Product2) items.get(pos)).getQuantity()
					+ " "
					+ context.getResources().getString(R.string.unit_kg));
		}

		if (((Product2) items.get(pos)).getUnit().equalsIgnoreCase("Dozens")) {		
			maxPrice.setText("\u20B9 "
					+ ((Product2) items.get(pos)).getPrice() + "/" + context.getResources().
					getString(R.string.unit_dozens));
			
			quantity.setText(context.getResources().getString(
					R.string.hint_quantity)
					+ ": "
					+ ((Product2) items.get(pos)).getQuantity()
					+ " "
					+ context.getResources().getString(R.string.unit_dozens));
		}

		// The quality is read from getQuality(). Only Good, Average and Best set the quality line.
		if (((Product2) items.get(pos)).getQuality().equalsIgnoreCase("Good")) {
			// Each quality check calls getQuality() again, so the quality must not be null.
			quality.setText(context.getResources().getString(
					R.string.hint_prod_type)
					+ ": "
					+ context.getResources().getString(R.string.type_good));
		}

		if (((Product2) items.get(pos)).getQuality().equalsIgnoreCase("Average")) {
			quality.setText(context.getResources().getString(
					R.string.hint_prod_type)
					+ ": "
					+ context.getResources().getString(R.string.type_avg));
		}

		if (((Product2) items.get(pos)).getQuality().equalsIgnoreCase("Best")) {
			quality.setText(context.getResources().getString(
					R.string.hint_prod_type)
					+ ": "
					+ context.getResources().getString(R.string.type_best));
		}

		// The language preference picks which translated names are shown. Only "en", "hi" and "mr"
		// set a name, and any other value leaves the name and location as the view had them. The
		// commodity id comes from getCommodityId().
		if (Prefs.getString(context, "lang").equals("en")) {
			// The commodity is looked up by id on every bind, and getNameEn is called on the
			// result directly, so every item's commodity id must exist in the database.
			prodName.setText(""
					+ database.getCommodityById(
							((Product2) items.get(pos)).getCommodityId()).getNameEn());
			// The stored city must parse as an integer, or Integer.parseInt throws
			// NumberFormatException. It is looked up twice, once for the null check and once for
			// the name, and a null result leaves the location unchanged.
			if (database.getCityEnById(Integer.parseInt((Prefs.getString(
					context, "city")))) != null) {
				location.setText(""
						+ database.getCityEnById(
								Integer.parseInt((Prefs.getString(context,
										"city")))).getName());
			}
		} else if (Prefs.getString(context, "lang").equals("hi")) {
			prodName.setText(""
					+ database.getCommodityById(
							((Product2) items.get(pos)).getCommodityId()).getNameHi());
			if (database.getCityHiById(Integer.parseInt((Prefs.getString(
					context, "city")))) != null) {
				location.setText(""
						+ database.getCityHiById(
								Integer.parseInt((Prefs.getString(context,
										"city")))).getName());
			}
		} else if (Prefs.getString(context, "lang").equals("mr")) {
			prodName.setText(""
					+ database.getCommodityById(
							((Product2) items.get(pos)).getCommodityId()).getNameMr());
			if (database.getCityMrById(Integer.parseInt((Prefs.getString(
					context, "city")))) != null) {
				location.setText(""
						+ database.getCityMrById(
								Integer.parseInt((Prefs.getString(context,
										"city")))).getName());
			}
		}

		// The image URL is treated as a local file path and decoded at full size before
		// Utils.toScaledDrawable scales it; if decoding fails, bm is null and the image is left
		// unchanged.
		if (((Product2) items.get(pos)).getImageUrl() != null) {
			Bitmap bm = BitmapFactory
					.decodeFile(((Product2) items.get(pos)).getImageUrl());
			if (bm != null)
				prodImage.setImageDrawable(Utils.toScaledDrawable(bm, context,
						120));
		} else {
			// revert to default image
			prodImage.setImageDrawable(context.getResources().getDrawable(
					R.drawable.tips));
		}

		// The listener keeps the position, not the item, so it reads the list entry at tap time;
		// if the list changes before the tap, it shares whatever is then at that index.
		view.findViewById(R.id.share_img).setOnClickListener(
				new MyProductClickListener(this, pos));

		return view;
	}

}
