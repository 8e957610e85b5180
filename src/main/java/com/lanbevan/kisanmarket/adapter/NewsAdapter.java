/*
 * Binds News items into news_row rows: the title and description are rendered from HTML, and the
 * updated timestamp is cut down to its date and shown as day plus short month. Each bind attaches
 * a NewsClickListener that holds the row's News and shares its title.
 */
package com.lanbevan.kisanmarket.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.model.News;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	List items = new ArrayList();
	LayoutInflater inflater;
	Context context;

	public NewsAdapter(Context context, List items) {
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
		final News news = (News) items.get(pos);

		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (view == null) {
			view = inflater.inflate(R.layout.news_row, null);
		}

		view.findViewById(R.id.share_img).setOnClickListener(
				new NewsClickListener(this, news));

		TextView newsTitle = (TextView) view.findViewById(R.id.Title);
		TextView newsDesc = (TextView) view.findViewById(R.id.desc);
		TextView date = (TextView) view.findViewById(R.id.newsDate);

		if (news.getTitle().length() > 60) {
			newsTitle.setText(Html.fromHtml(news.getTitle() + "..."));
		} else {
			newsTitle.setText(Html.fromHtml(news.getTitle()));
		}
		// Html.fromHtml turns markup and entities into styled text, so raw tags and entity codes
		// are not shown.
		newsDesc.setText(Html.fromHtml(news.getDescription()));

		// Keeps only the part before the first 'T', which must be in yyyy-MM-dd form to parse; a
		// part in any other form is shown as it is.
		String dateGet = news.getUpdated().split("T")[0];
		// Both formats are built anew for each row; SimpleDateFormat uses the default locale, so
		// month names follow the device language.
		DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date newDate = null;
		try {
			newDate = originalFormat.parse(dateGet);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// "dd MMM" gives a zero-padded day and a short month name, with no year.
		DateFormat targetFormat = new SimpleDateFormat("dd MMM");
		String formattedDate = newDate == null ? dateGet : targetFormat.format(newDate);
		date.setText(formattedDate);

		return view;

	}
}
