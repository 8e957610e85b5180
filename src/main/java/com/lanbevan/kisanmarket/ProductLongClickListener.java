/*
 * A long press on a MainSellProduct row asks for confirmation before deleting. The delete button
 * receives the row position through DeleteConfirmClickListener; the cancel button does nothing.
 */
package com.lanbevan.kisanmarket;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ProductLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final MainSellProduct activity;

	ProductLongClickListener(MainSellProduct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);
		alertDialogBuilder.setMessage(activity.getResources().getString(
				R.string.product_delete));
		alertDialogBuilder.setPositiveButton(activity.getResources()
				.getString(R.string.delete_btn),
				new DeleteConfirmClickListener(this, position));
		alertDialogBuilder.setNegativeButton(activity.getResources()
				.getString(R.string.cancel_delete),
				new CancelDeleteClickListener(this));
		alertDialogBuilder.show();
		// Returning false leaves the long press unconsumed, so the list may also deliver a normal
		// item click for the same touch.
		return false;
	}
}
