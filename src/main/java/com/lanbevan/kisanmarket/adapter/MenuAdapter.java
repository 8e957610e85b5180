/*
 * Binds the menu rows: each row gets the text of its menu entry and a fixed icon chosen by
 * position. The rows at positions 1 and 4 also get a "1" badge driven by stored preferences.
 * Position 4 writes the badge preference when Utils reports stale weather, so drawing that row can
 * change the value it then reads.
 */
package com.lanbevan.kisanmarket.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
	ArrayList menuItems;
	LayoutInflater inflater;
	Context context;

	public MenuAdapter(Context context, ArrayList menuItems) {
		this.context = context;
		this.menuItems = menuItems;
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int pos) {
		return menuItems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {

		// Icons are matched by index, so the menu list must hold at most six entries in this
		// order; a position of 6 or more throws ArrayIndexOutOfBoundsException. All six drawables
		// are loaded again on every getView call.
		Drawable[] drawables = {
				context.getResources().getDrawable(R.drawable.market_status),
				context.getResources().getDrawable(R.drawable.news),
				context.getResources().getDrawable(R.drawable.buy_product),
				context.getResources().getDrawable(R.drawable.sell_product),
				context.getResources().getDrawable(R.drawable.weather),
				context.getResources().getDrawable(R.drawable.tips) };

		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (view == null) {
			view = inflater.inflate(R.layout.row, null);
		}
		TextView textTitle = (TextView) view.findViewById(R.id.title_menu);
		ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
		TextView count = (TextView) view.findViewById(R.id.textOne);

		textTitle.setText("" + menuItems.get(pos));
		imgIcon.setImageDrawable(drawables[pos]);
		
		// This code only ever sets the stored count to 1, and any other stored value hides the
		// badge.
		if (pos == 4) {
			if (Utils.isWeatherStale(context)) {
				Prefs.putLong(context, "notificationCount",
						1L);
			}
			
			if (Prefs.getLong(context, "notificationCount") == 1) {
				count.setVisibility(View.VISIBLE);
				count.setText("1");
			} else {
				count.setVisibility(View.GONE);
			}
		}
		
		// The news row's badge follows the msg_recv flag alone.
		if (pos == 1) {
			if (Prefs.getBoolean(context, "msg_recv")) {
				count.setVisibility(View.VISIBLE);
				count.setText("1");
			} else {
				count.setVisibility(View.GONE);
			}
		}

		return view;
	}
}
