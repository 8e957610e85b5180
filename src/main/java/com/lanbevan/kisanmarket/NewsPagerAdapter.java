/*
 * Pages through news items with one NewsFragment per entry in the static KrushiNews.newsList. Each
 * fragment receives its index as the "pos" argument, and every page has the title "News".
 */
package com.lanbevan.kisanmarket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    final NewsDetails details;

    public NewsPagerAdapter(NewsDetails details, FragmentManager fm) {
        super(fm);
        this.details = details;
    }
    @Override
    public int getCount() {
        // The page count follows the static list's current size.
        return KrushiNews.newsList.size();
    }

    @Override
    public Fragment getItem(int position) {

        NewsFragment frag = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        frag.setArguments(args);
        return frag;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return "News";
    }
}
