/*
 * Handles taps on child rows of an expandable list for KrushiDetailActivity by returning false, so
 * each tap is reported as not handled.
 */
package com.lanbevan.kisanmarket.krushitips;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final KrushiDetailActivity detail;

    ChildClickListener(KrushiDetailActivity activity) {
        detail = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
