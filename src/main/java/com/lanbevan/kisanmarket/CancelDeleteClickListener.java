/*
 * Cancel button of the delete confirmation. It does nothing; the AlertDialog closes itself, so no
 * product is removed.
 */
package com.lanbevan.kisanmarket;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
	final ProductLongClickListener owner;

	CancelDeleteClickListener(ProductLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
