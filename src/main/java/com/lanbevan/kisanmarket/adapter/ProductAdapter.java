/*
 * Lists Product3 items in the search_list_item layout that market prices also use, and gives its
 * fields new roles. The name line shows the owner, the district field the price per unit, the max
 * price field the quantity and the min price field the quality, while the market field is hidden.
 * Images are loaded by URL through a new ImageLoader on each bind, which is handed the row's
 * progress bar. The share image gets a ProductShareListener for the row's product.
 */
package com.lanbevan.kisanmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.alerts.ImageLoader;
import com.lanbevan.kisanmarket.model.Product3;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
	List products = new ArrayList();
	LayoutInflater inflater;
	Context context;

	public ProductAdapter(Context context, List products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int pos) {
		return products.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup viewGroup) {
		final Product3 product = (Product3) products.get(pos);

		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (view == null) {
			view = inflater.inflate(R.layout.search_list_item, null);
		}

		view.findViewById(R.id.share_img).setOnClickListener(
				new ProductShareListener(this, product));

		TextView prodName = (TextView) view.findViewById(R.id.prod_name);
		TextView maxPrice = (TextView) view.findViewById(R.id.max_price);
		TextView minPrice = (TextView) view.findViewById(R.id.min_price);
		TextView market = (TextView) view.findViewById(R.id.market);
		TextView district = (TextView) view.findViewById(R.id.district);
		ImageView prodImg = (ImageView) view.findViewById(R.id.prod_img);
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);

		prodName.setText("" + product.getOwnerName());
		// Hidden on every bind, and no branch in this adapter makes it visible again.
		market.setVisibility(View.GONE);

		// Units are matched ignoring case; a unit other than Quintal, KG or Dozens leaves the
		// price and quantity fields with whatever text the row already had.
		if (product.getUnit().equalsIgnoreCase("Quintal")) {	
			district.setText(context.getResources().getString(
					R.string.hint_price)
					+ ": " + product.getPrice() + "/"
					+ context.getResources().getString(R.string.unit_qn));

			maxPrice.setText(context.getResources().getString(
					R.string.hint_quantity)
					+ ": "
					+ product.getQuantity()
					+ " "
					+ context.getResources().getString(R.string.unit_qn));
		}
		
		if (product.getUnit().equalsIgnoreCase("KG")) {			
			district.setText(context.getResources().getString(
					R.string.hint_price)
					+ ": " + product.getPrice() + "/"
					+ context.getResources().getString(R.string.unit_kg));

			maxPrice.setText(context.getResources().getString(
					R.string.hint_quantity)
					+ ": "
					+ product.getQuantity()
					+ " "
					+ context.getResources().getString(R.string.unit_kg));
		}
		
		if (product.getUnit().equalsIgnoreCase("Dozens")) {
			district.setText(context.getResources().getString(
					R.string.hint_price)
					+ ": " + product.getPrice() + "/"
					+ context.getResources().getString(R.string.unit_dozens));

			maxPrice.setText(context.getResources().getString(
					R.string.hint_quantity)
					+ ": "
					+ product.getQuantity()
					+ " "
					+ context.getResources().getString(R.string.unit_dozens));
		}

		// Quality labels go into the min price field; an unknown quality leaves that field
		// unchanged.
		if (product.getQuality().equalsIgnoreCase("Good")) {
			minPrice.setText(context.getResources().getString(
					R.string.hint_prod_type)
					+ ": "
					+ context.getResources().getString(R.string.type_good));
		}

		if (product.getQuality().equalsIgnoreCase("Average")) {
			minPrice.setText(context.getResources().getString(
					R.string.hint_prod_type)
					+ ": "
					+ context.getResources().getString(R.string.type_avg));
		}

		if (product.getQuality().equalsIgnoreCase("Best")) {
			minPrice.setText(context.getResources().getString(
					R.string.hint_prod_type)
					+ ": "
					+ context.getResources().getString(R.string.type_best));
		}

		// A URL that is the literal text "null" or an empty string counts as no image, so the row
		// gets the default drawable and the progress bar is hidden.
		if (!"null".equals(product.getImageUrl()) && !product.getImageUrl().isEmpty()) {
			progress.setVisibility(View.VISIBLE);
			// A new ImageLoader is created for every bound row; display gets the URL, the progress
			// bar and the target image view.
			ImageLoader imgLoader = new ImageLoader(context);
			imgLoader.display(product.getImageUrl(), progress, prodImg, 80);
		} else {
			// revert to default image
			prodImg.setImageDrawable(context.getResources().getDrawable(
					R.drawable.tips));
			progress.setVisibility(View.GONE);
		}

		return view;
	}
}
