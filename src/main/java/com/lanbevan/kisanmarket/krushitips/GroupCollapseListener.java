package com.lanbevan.kisanmarket.krushitips;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final KrushiDetailActivity detail;

    GroupCollapseListener(KrushiDetailActivity activity) {
        detail = activity;
    }

    /**
     * Nothing happens here, so lastExpandedGroup still holds the index of a group that was just
     * collapsed.
     */
    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
