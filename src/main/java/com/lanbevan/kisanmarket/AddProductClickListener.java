package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class AddProductClickListener implements View.OnClickListener {
	final MarketStatus activity;

	AddProductClickListener(MarketStatus activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.priceInput.getText().toString().trim().length() == 0
				|| !activity.priceInput.getText().toString().trim().matches("0*\\d{1,9}")
				|| Integer.parseInt(activity.priceInput.getText().toString().trim()) <= 0)
			Utils.showMessageDialog(
					activity,
					activity.getResources().getString(
							R.string.toast_msg_prod_price));
		else {
			SellProduct.appSession.setSeller(activity.priceInput.getText().toString().trim());
			JSONObject json = new JSONObject();
			try {
				json.put("ProductName", SellProduct.appSession.getName());
				json.put("ProductType", SellProduct.appSession.getUnit());
				json.put("ProductDescription",
						SellProduct.appSession.getCategory());
				json.put("ProductQuantity",
						SellProduct.appSession.getDescription());
				json.put("QuantityUnit", SellProduct.appSession.getPhone());
				json.put("ProductPrice", SellProduct.appSession.getSeller());
				json.put("UserId",
						Prefs.getLong(activity, "userId"));
				json.put("categoryId", "" + SellProduct.appSession.getQuantity());
				json.put("commodityId", "" + SellProduct.appSession.getPrice());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new ApiTask(activity, json,
					Constants.apiUrl + "product/add", 2,
					true, new AddProductResponseCallback(this)).execute();
		}
	}
}
