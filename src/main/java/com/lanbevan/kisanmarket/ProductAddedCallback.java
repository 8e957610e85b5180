/*
 * Runs after a new product's photo upload. On success it saves selectedProduct locally and shows a
 * confirmation that cannot be cancelled, whose Ok button restarts the sell flow. On failure it
 * only shows the error.
 */
package com.lanbevan.kisanmarket;

import android.app.AlertDialog;

import com.lanbevan.kisanmarket.alerts.Utils;

class ProductAddedCallback implements ApiCallback {
	final AddProductResponseCallback owner;

	ProductAddedCallback(AddProductResponseCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String response) {
		// The local row is written only once the upload succeeds, so an upload error leaves the
		// database unchanged.
		owner.owner.activity.database.insertProduct(SellProduct.selectedProduct);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				owner.owner.activity);
		alertDialog.setTitle(owner.owner.activity.getResources().getString(
				R.string.app_name));
		alertDialog.setCancelable(false);
		alertDialog.setMessage(owner.owner.activity.getResources().getString(
				R.string.product_added));
		alertDialog.setPositiveButton("Ok",
				new ProductAddedRestartListener(this));
		// Showing Alert Message
		alertDialog.show();
	}

	@Override
	public void onError(String error) {
		Utils.showMessageDialog(owner.owner.activity, error);
	}
}
