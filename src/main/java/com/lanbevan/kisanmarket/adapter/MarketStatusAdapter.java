/*
 * Supplies list rows for commodity price entries: each item is cast to CommodityPrice and bound
 * into a recycled or newly inflated search_list_item row. The row shows the commodity with its
 * variety, the max and min price per quintal, the district and the market. The row's share image
 * gets a MarketStatusClickListener that holds this adapter and the row's item, and it reads the
 * adapter's context to build its text.
 */
package com.lanbevan.kisanmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.model.CommodityPrice;

import java.util.ArrayList;
import java.util.List;

public class MarketStatusAdapter extends BaseAdapter {
	/**
	 * Stays empty when the one-argument constructor is used; every element must be a
	 * CommodityPrice, or getView throws ClassCastException.
	 */
	List items = new ArrayList();
	LayoutInflater inflater;
	Context context;

	public MarketStatusAdapter(Context context) {
		this.context = context;
	}

	public MarketStatusAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		final CommodityPrice commodityDetail = (CommodityPrice) items.get(pos);

		// The inflater is fetched on the first bound row and kept for every later one.
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (view == null) {
			view = inflater.inflate(R.layout.search_list_item, null);
		}

		// A new listener is set on each bind, so a recycled row shares the item it shows now and
		// not the one it showed before.
		view.findViewById(R.id.share_img).setOnClickListener(
				new MarketStatusClickListener(this, commodityDetail));

		TextView prodName = (TextView) view.findViewById(R.id.prod_name);
		TextView maxPrice = (TextView) view.findViewById(R.id.max_price);
		TextView minPrice = (TextView) view.findViewById(R.id.min_price);
		TextView mrktView = (TextView) view.findViewById(R.id.market);
		TextView district = (TextView) view.findViewById(R.id.district);

		prodName.setText(commodityDetail.getCommodity() + " ("
				+ commodityDetail.getVariety() + ")");
		maxPrice.setText(context.getResources().getString(R.string.max_price)
				+ ": " + commodityDetail.getMaxPrice() + "/Qtl");
		minPrice.setText(context.getResources().getString(R.string.min_price)
				+ ": " + commodityDetail.getMinPrice() + "/Qtl");

		district.setText("" + commodityDetail.getDistrict());
		mrktView.setText("" + commodityDetail.getMarket());

		return view;
	}
}
