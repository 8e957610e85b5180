/*
 * Lists five fixed entries, Product1 to Product5, in a simple list. Item clicks go to
 * BidsItemClickListener, and the action bar's up button closes the activity.
 */
package com.lanbevan.kisanmarket;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Bids Activity listing the user's bids
 * 
 */
public class MyBids extends Activity {

	/**
	 * ListView to show different bids
	 */
	ListView bidList;

	/**
	 * (non Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * 
	 * Activity initialization; setting up of initial activity states
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bids);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("My Bids");
		actionBar.setDisplayHomeAsUpEnabled(true);

		bidList = (ListView) findViewById(R.id.list);
		ArrayList<String> arrayList = new ArrayList<String>();
		// i runs from 1 to 5 inclusive, which gives exactly the five rows Product1 through
		// Product5.
		for (int i = 1; i <= 5; i++)
			arrayList.add("Product" + i);
		final ArrayAdapter<String> bidListAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_1, arrayList);
		bidList.setAdapter(bidListAdapter);
		// The listener is built with this activity; the adapter itself is not passed on.
		bidList.setOnItemClickListener(new BidsItemClickListener(this));

	}

	/**
	 * Only the home item is handled here, and it finishes the activity. Every other item goes to
	 * the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
}
