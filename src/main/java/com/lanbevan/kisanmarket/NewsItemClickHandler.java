/*
 * Opens NewsDetails for a tapped news row, passing only the row's list position as the "pos" extra
 * rather than the item itself.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickHandler implements AdapterView.OnItemClickListener {
    final KrushiNews activity;

    NewsItemClickHandler(KrushiNews activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, NewsDetails.class).putExtra("pos", position));
    }
}
