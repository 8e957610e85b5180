/*
 * Builds one NewsPagerAdapter over the support fragment manager, hands it to the ViewPager, and
 * jumps to the page given by the "pos" extra, or to the first page when the extra is absent.
 */
package com.lanbevan.kisanmarket;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Pages through KrushiNews.newsList, one NewsFragment per item, opened at the "pos" extra.
 */
public class NewsDetails extends FragmentActivity {

	/**
	 * Static, so each onCreate replaces the adapter that any other code sees through this field.
	 */
	static NewsPagerAdapter newsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);

		newsAdapter = new NewsPagerAdapter(this, getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(newsAdapter);
		pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
	}
}
