/*
 * Handles Not Now on the optional update dialog. It cancels the dialog and writes the current time
 * to updateOptionalTimeStamp, the same key AppVersionCallback writes when it shows the prompt.
 * After 2.5 seconds it opens MainActivity through UpdateCancelNavigator.
 */
package com.lanbevan.kisanmarket;

import android.content.DialogInterface;
import android.os.Handler;

import com.lanbevan.kisanmarket.alerts.Prefs;

import java.util.Date;

class UpdateCancelListener
  implements DialogInterface.OnClickListener
{
  final AppVersionCallback owner;

  UpdateCancelListener(AppVersionCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int pos)
  {
    dialog.cancel();
    Prefs.putLong(this.owner.screen, "updateOptionalTimeStamp", new Date().getTime());

    new Handler().postDelayed(new UpdateCancelNavigator(this), 2500L);
  }
}
