/*
 * Dispatches taps on the settings menu by row position. Row 0 handles language, 1 opens MyProfile,
 * 2 a help web page, 3 FeedBackActivity, 4 the store listing, 5 the intent from
 * openFacebookIntent, 6 a Twitter profile and 7 an external web page. The if chain is not
 * exclusive, but each position matches exactly one test, and positions past 7 do nothing. Only row
 * 0 uses items, passing it to showLanguageDialog.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.lanbevan.kisanmarket.alerts.Prefs;

import java.util.List;

class SettingsMenuItemListener
  implements AdapterView.OnItemClickListener
{
  final SettingsActivity activity;
  private final List items;

  SettingsMenuItemListener(SettingsActivity activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int pos, long id)
  {
    Intent appIntent;
    Intent twitIntent;
    if (pos == 0)
    {
      // A user who is not logged in is sent to MainActivity with screen set to select_lang, and
      // settings is finished; a logged-in user gets the language dialog here.
      if (!Prefs.getBoolean(this.activity, "isLogin"))
      {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class).putExtra("screen", "select_lang"));
        this.activity.finish();
      }
      else
      {
        this.activity.showLanguageDialog(this.items);
      }
    }
    if (pos == 1)
      this.activity.startActivity(new Intent(this.activity, MyProfile.class));
    if (pos == 2)
    {
      appIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://appmaker.example/kisanmarket/help/help.html"));
      this.activity.startActivity(appIntent);
    }
    if (pos == 3)
      this.activity.startActivity(new Intent(this.activity, FeedBackActivity.class));
    if (pos == 4)
      this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("market://details?id=").append(this.activity.getPackageName()).toString())));
    if (pos == 5)
      this.activity.startActivity(this.activity.openFacebookIntent());

    if (pos == 6)
    {
      try
      {
        // getPackageInfo throws NameNotFoundException when the Twitter app is not installed, and
        // the catch falls back to the web profile URL.
        this.activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
        twitIntent = new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?screen_name=ExampleFarmApp"));
        twitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      catch (Exception e)
      {
        twitIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/ExampleFarmApp"));
      }

      this.activity.startActivity(twitIntent);
    }
    if (pos == 7)
    {
      appIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://appmaker.example"));
      this.activity.startActivity(appIntent);
    }
  }
}
