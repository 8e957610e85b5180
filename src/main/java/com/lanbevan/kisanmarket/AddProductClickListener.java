/*
 * Checks the price typed on the MarketStatus screen and copies it into the shared
 * SellProduct.selectedProduct. It then posts the whole product as JSON to product/add, and
 * AddProductResponseCallback handles the reply. Every field except the price must already be set
 * on selectedProduct before this click, because only the price is read here.
 */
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
		// Empty text, non-digits and zero are all rejected. The pattern allows leading zeros plus
		// one to nine digits: "0045" passes as 45, "00" matches but parses to 0 and is refused,
		// and "1234567890" fails, which keeps parseInt from overflowing.
		if (activity.priceInput.getText().toString().trim().length() == 0
				|| !activity.priceInput.getText().toString().trim().matches("0*\\d{1,9}")
				|| Integer.parseInt(activity.priceInput.getText().toString().trim()) <= 0)
			Utils.showMessageDialog(
					activity,
					activity.getResources().getString(
							R.string.toast_msg_prod_price));
		else {
			SellProduct.selectedProduct.setPrice(activity.priceInput.getText().toString().trim());
			JSONObject json = new JSONObject();
			try {
				json.put("ProductName", SellProduct.selectedProduct.getName());
				json.put("ProductType", SellProduct.selectedProduct.getQuality());
				json.put("ProductDescription",
						SellProduct.selectedProduct.getDescription());
				json.put("ProductQuantity",
						SellProduct.selectedProduct.getQuantity());
				json.put("QuantityUnit", SellProduct.selectedProduct.getUnit());
				json.put("ProductPrice", SellProduct.selectedProduct.getPrice());
				json.put("UserId",
						Prefs.getLong(activity, "userId"));
				// categoryId and commodityId are sent as text by concatenation, while UserId goes
				// out as the stored long.
				json.put("categoryId", "" + SellProduct.selectedProduct.getCategoryId());
				json.put("commodityId", "" + SellProduct.selectedProduct.getCommodityId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new ApiTask(activity, json,
					Constants.apiUrl + "product/add", 2,
					true, new AddProductResponseCallback(this)).execute();
		}
	}
}
