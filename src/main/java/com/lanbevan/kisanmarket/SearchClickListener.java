/*
 * Opens the district picker in mode 3. If a state was chosen, its districts are reloaded first;
 * otherwise the districts already on the activity are shown.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final MarketStatus activity;

	SearchClickListener(MarketStatus activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.stateName.length() > 0)
			activity.districts = activity.database
					.getDistrictsByState(activity.stateName);
		activity.showSelectionDialog(activity.districts, 3);
	}
}
