/*
 * Shows one news item's title and description as HTML-rendered text. The item is taken from
 * KrushiNews.newsList at the "pos" argument, which defaults to 0. The banner ad is loaded in
 * onCreateView and paused, resumed and destroyed along with the fragment's lifecycle.
 */
package com.lanbevan.kisanmarket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.model.News;

public class NewsFragment extends Fragment {

    int position;
    News newsItem;
    TextView titleView,descView;

    AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_details_fragment,container,false);

        adView = (AdView) view.findViewById(R.id.adsView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The creator must supply an arguments Bundle, and "pos" must be a valid index into
        // KrushiNews.newsList, which is read at view creation.
        position = this.getArguments().getInt("pos",0);
        newsItem = (News) KrushiNews.newsList.get(position);

        titleView = (TextView) view.findViewById(R.id.title);
        descView = (TextView) view.findViewById(R.id.desc);

        // Html.fromHtml turns markup in the title and description into styled text, so tags show
        // as formatting and not as literal text.
        titleView.setText(Html.fromHtml(newsItem.getTitle()));

        descView.setText(Html.fromHtml(newsItem.getDescription()));

        return view;
    }
    
	/**
	 * The ad is destroyed before the superclass teardown, matching the order used by the
	 * activities.
	 */
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();
	}

	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
