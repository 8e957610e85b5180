/*
 * Shows a list of strings as krushi_tips_row views, putting each item's text in the row's
 * title_menu TextView. The LayoutInflater is fetched on the first getView call and then kept. The
 * list reference is stored as passed rather than copied.
 */
package com.lanbevan.kisanmarket.krushitips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.R;

import java.util.ArrayList;

public class TipsAdapter extends BaseAdapter{
    Context context;
    ArrayList items;
    LayoutInflater inflater;

    public TipsAdapter(Context context, ArrayList list) {
        this.context = context;
        items = list;
    }

    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {

        return items.get(position);
    }


    /**
     * Ids are just positions, so an id follows the position, not the item, when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a null convertView is inflated; a recycled row is reused and just gets a new title.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.krushi_tips_row, null);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title_menu);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        txtTitle.setText("" + (String) items.get(position));

        return convertView;
    }
}
