/*
 * Runs when the delete button of the confirmation dialog is pressed. It posts the chosen product's
 * id to product/delete and passes the list position on to DeleteResponseCallback.
 */
package com.lanbevan.kisanmarket;

import android.content.DialogInterface;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.model.Product2;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	final ProductLongClickListener owner;
	private final int position;

	DeleteConfirmClickListener(ProductLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		JSONObject json = new JSONObject();
		try {
			// position is the index from the long press, so the products list must keep its order
			// until this button is pressed.
			json.put("productId",
					((Product2) owner.activity.products.get(position)).getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ApiTask(owner.activity, json,
				Constants.apiUrl + "product/delete",
				2, true, new DeleteResponseCallback(this,
						position)).execute();
	}
}
