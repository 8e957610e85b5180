/*
 * Applies a successful server delete on the device. The product is removed from the local database
 * and from the MainSellProduct list, the list is redrawn and a confirmation is shown. A server
 * error only shows its message.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.Product2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseCallback implements ApiCallback {
	final DeleteConfirmClickListener owner;
	private final int position;

	DeleteResponseCallback(DeleteConfirmClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onSuccess(String response) {
		try {
			KisanMarketDatabase database = new KisanMarketDatabase(
					owner.owner.activity);
			// The id is read before remove(position), because after removal that index points at
			// the next product.
			database.deleteProduct(((Product2) owner.owner.activity.products.get(position))
					.getId());
			owner.owner.activity.products.remove(position);
			owner.owner.activity.adapter.notifyDataSetChanged();
			owner.owner.activity.listView.invalidateViews();
			// Get response message
			JSONObject responseJSON = new JSONObject(response);
			// The local deletion has already happened at this point, so a reply without "message"
			// still drops the row but skips the dialog and the empty-list text.
			String message = responseJSON.getString("message");
			Utils.showMessageDialog(
					owner.owner.activity,
					owner.owner.activity.getResources().getString(
							R.string.product_deleted));
			// When the last product is gone, the no-record text replaces the empty list.
			if (owner.owner.activity.products.isEmpty())
				owner.owner.activity.noRecordText.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		Utils.showMessageDialog(owner.owner.activity, error);
	}
}
