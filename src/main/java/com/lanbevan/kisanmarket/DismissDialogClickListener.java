/*
 * Closes the dialog passed in at construction when the bound view is clicked. Nothing else on
 * MainActivity changes.
 */
package com.lanbevan.kisanmarket;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	DismissDialogClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
