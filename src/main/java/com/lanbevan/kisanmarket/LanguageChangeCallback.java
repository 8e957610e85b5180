/*
 * Completes a language change once the server has accepted it. It saves and applies the settings
 * screen's pendingLanguage, dismisses the progress dialog and relaunches the app. On error it
 * dismisses the progress dialog and shows the error, unless the settings activity is already
 * finishing. Apart from the server result, its only inputs are the row position from
 * LanguageSelectListener and the shared pendingLanguage field.
 */
package com.lanbevan.kisanmarket;

import android.app.ProgressDialog;
import android.content.Intent;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

class LanguageChangeCallback
        implements ApiCallback
{
    final LanguageSelectListener parent;
    private final int position;
    private final ProgressDialog progress;

    LanguageChangeCallback(LanguageSelectListener parent, int position, ProgressDialog progress)
    {

        this.parent = parent;
        this.position = position;

        this.progress = progress;
    }

    @Override
    public void onSuccess(String result)
    {
        // position is the tapped row. Positions 0 to 2 all save pendingLanguage; any other
        // position skips saving but still restarts the app.
        if (this.position == 0)
        {
            Prefs.putString(this.parent.activity, "lang", this.parent.activity.pendingLanguage);
            this.parent.activity.setLanguage(this.parent.activity.pendingLanguage);
        }

        if (this.position == 1)
        {
            Prefs.putString(this.parent.activity, "lang", this.parent.activity.pendingLanguage);
            this.parent.activity.setLanguage(this.parent.activity.pendingLanguage);
        }

        if (this.position == 2)
        {
            Prefs.putString(this.parent.activity, "lang", this.parent.activity.pendingLanguage);
            this.parent.activity.setLanguage(this.parent.activity.pendingLanguage);
        }

        // The progress dialog is dismissed before the activity finishes, so it is closed while its
        // window still belongs to a live activity.
        progress.dismiss();

        // The restart uses the package manager's launch intent for this package, so it opens the
        // same activity as the launcher icon.
        Intent restartIntent = this.parent.activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(this.parent.activity.getBaseContext().getPackageName());
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.parent.activity.finish();
        this.parent.activity.startActivity(restartIntent);
    }

    @Override
    public void onError(String error)
    {
        progress.dismiss();

        // The error dialog is skipped when the activity is closing, because showing a window on a
        // finishing activity can fail.
        if (!this.parent.activity.isFinishing())
            Utils.showMessageDialog(this.parent.activity, error);
    }
}
