/*
 * Handles the product/add reply and stores the new product id from "data" on the shared
 * selectedProduct. Without a photo, the product is saved locally at once and a confirmation is
 * shown. With a photo, ImageUploadTask runs first and ProductAddedCallback does the saving. Errors
 * appear as a message dialog.
 */
package com.lanbevan.kisanmarket;

import android.app.AlertDialog;

import com.lanbevan.kisanmarket.alerts.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class AddProductResponseCallback implements ApiCallback {
	final AddProductClickListener owner;

	AddProductResponseCallback(AddProductClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String response) {
		int productId = 1;
		try {
			JSONObject responseJSON = new JSONObject(response);
			// getInt needs "data" to be numeric. The starting value 1 is never used past this
			// point, since a parse failure returns early.
			productId = responseJSON.getInt("data");
			SellProduct.selectedProduct.setId(productId);
		} catch (JSONException e) {
			e.printStackTrace();
			// without the new product's id there is nothing to store or to upload the photo for
			onError(owner.activity.getResources().getString(R.string.registraion_failed_alert));
			return;
		}
		if (SellProduct.selectedProduct.getImageUrl() == null
				|| SellProduct.selectedProduct.getImageUrl().isEmpty()) {
			// The local row is written only after the server replied, so it carries the server's
			// id set above.
			owner.activity.database.insertProduct(SellProduct.selectedProduct);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					owner.activity);
			alertDialog.setTitle(owner.activity.getResources().getString(
					R.string.app_name));
			alertDialog.setCancelable(false);
			alertDialog.setMessage(owner.activity.getResources().getString(
					R.string.product_added));
			alertDialog.setPositiveButton("Ok",
					new AddProductOkListener(this));
			// Showing Alert Message
			alertDialog.show();
		} else {
			ImageUploadTask uploadTask = new ImageUploadTask(
					productId, SellProduct.selectedProduct.getImageUrl(),
					owner.activity, new ProductAddedCallback(this));
			uploadTask.execute();
		}
	}

	@Override
	public void onError(String error) {
		Utils.showMessageDialog(owner.activity, error);
	}
}
