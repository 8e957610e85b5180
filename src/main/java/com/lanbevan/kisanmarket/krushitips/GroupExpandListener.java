/*
 * Tracks which group of KrushiDetailActivity's expandableList is open, using the activity's shared
 * lastExpandedGroup field, and closes the old group when another one opens.
 */
package com.lanbevan.kisanmarket.krushitips;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final KrushiDetailActivity detail;

    GroupExpandListener(KrushiDetailActivity activity) {
        detail = activity;
    }

    // Keeps only one group expanded at a time
    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding the same index again skips the collapse call.
        if (groupPosition != detail.lastExpandedGroup) {
            detail.expandableList.collapseGroup(detail.lastExpandedGroup);
        }
        detail.lastExpandedGroup = groupPosition;
    }
}
