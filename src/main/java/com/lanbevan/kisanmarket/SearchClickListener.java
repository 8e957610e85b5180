package com.lanbevan.kisanmarket;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final MarketStatus activity;

	SearchClickListener(MarketStatus activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.selectedState.length() > 0)
			activity.districts = activity.database
					.getDistrictsByState(activity.selectedState);
		activity.showSelectionDialog(activity.districts, 3);
	}
}
