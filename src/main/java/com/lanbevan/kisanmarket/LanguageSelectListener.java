/*
 * Handles a tap in the language list on the settings screen. Rows 0, 1 and 2 check the row and set
 * the activity's pendingLanguage to en, mr or hi. When the row differs from selectedLangIndex, it
 * shows a non-cancelable progress dialog, resets the weather and news timestamps, closes the
 * language dialog and sends the user id and language to users/language; LanguageChangeCallback
 * then finishes the change. Tapping the current row only closes the dialog.
 */
package com.lanbevan.kisanmarket;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

class LanguageSelectListener
  implements AdapterView.OnItemClickListener
{
  final SettingsActivity activity;
  private final Dialog dialog;
  private final ListView listView;

  LanguageSelectListener(SettingsActivity activity, ListView listView, Dialog dialog)
  {
    this.activity = activity;
    this.listView = listView;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int pos, long id)
  {
    if (pos == 0)
    {
      this.listView.setItemChecked(pos, true);
      this.activity.pendingLanguage = "en";
    }
    if (pos == 1)
    {
      this.listView.setItemChecked(pos, true);
      this.activity.pendingLanguage = "mr";
    }
    if (pos == 2)
    {
      this.listView.setItemChecked(pos, true);
      this.activity.pendingLanguage = "hi";
    }

    // A row outside 0 to 2 that differs from selectedLangIndex still sends a request, carrying
    // whatever pendingLanguage held before the tap.
    if (pos != this.activity.selectedLangIndex)
    {
      ProgressDialog progress = new ProgressDialog(this.activity);
      progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progress.setMessage("Restarting app....");
      progress.show();
      progress.setCancelable(false);

      // Both timestamps are reset to 0 before the request is sent, so they stay cleared even if
      // the server call later fails.
      Prefs.putLong(this.activity, "weatherTimeStamp", 0L);
      Prefs.putLong(this.activity, "newsTimeStamp", 0L);
      this.dialog.dismiss();

      JSONObject jsonMain = new JSONObject();
      try
      {
        jsonMain.put("userid", Prefs.getLong(this.activity, "userId"));
        jsonMain.put("language", this.activity.pendingLanguage);
      }
      catch (JSONException e)
      {
        // If a put fails, the request is still sent with the keys that were added before the
        // failure.
        e.printStackTrace();
      }

      // pos is passed on as the callback's position.
      new ApiTask(this.activity, jsonMain, Constants.apiUrl + "users/language", 2, false, new LanguageChangeCallback(this, pos, progress)).execute();
    }
    else
    {
      this.dialog.dismiss();
    }
  }
}
