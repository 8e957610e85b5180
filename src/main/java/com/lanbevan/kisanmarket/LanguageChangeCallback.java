package com.lanbevan.kisanmarket;

import android.app.ProgressDialog;
import android.content.Intent;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

/**
 * Runs after the server accepts the language change. It saves the language locally and relaunches
 * the app from its launch activity.
 */
class LanguageChangeCallback
        implements ApiCallback
{
    final LanguageSelectListener parent;
    private final int mode;
    private final ProgressDialog progress;

    LanguageChangeCallback(LanguageSelectListener paramLanguageSelectListener, int paramInt, ProgressDialog paramProgressDialog)
    {

        this.parent = paramLanguageSelectListener;
        this.mode = paramInt;

        this.progress = paramProgressDialog;
    }

    @Override
    public void onSuccess(String result)
    {
        // mode is the tapped position. Positions 0 to 2 all save pendingLanguage; any other mode
        // skips saving but still restarts the app.
        if (this.mode == 0)
        {
            Prefs.putString(this.parent.activity, "lang", this.parent.activity.pendingLanguage);
            this.parent.activity.setLanguage(this.parent.activity.pendingLanguage);
        }

        if (this.mode == 1)
        {
            Prefs.putString(this.parent.activity, "lang", this.parent.activity.pendingLanguage);
            this.parent.activity.setLanguage(this.parent.activity.pendingLanguage);
        }

        if (this.mode == 2)
        {
            Prefs.putString(this.parent.activity, "lang", this.parent.activity.pendingLanguage);
            this.parent.activity.setLanguage(this.parent.activity.pendingLanguage);
        }

        // The progress dialog is dismissed before finish so it is not left on the closing
        // activity.
        progress.dismiss();

        Intent mStartActivity = this.parent.activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(this.parent.activity.getBaseContext().getPackageName());
        mStartActivity.setFlags(67141632);
        this.parent.activity.finish();
        this.parent.activity.startActivity(mStartActivity);
    }

    @Override
    public void onError(String error)
    {
        progress.dismiss();

        // On error nothing restarts and lang stays as it was. The message is shown only while the
        // activity is still open.
        if (!this.parent.activity.isFinishing())
            Utils.showMessageDialog(this.parent.activity, error);
    }
}
