/*
 * Both steps of the click act on owner.screen, so that screen must be set before the dialog can be
 * clicked; the dialog and the button position are ignored.
 */
package com.lanbevan.kisanmarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update Now" opens the app's store page and closes the splash.
 */
class UpdateNowListener
  implements DialogInterface.OnClickListener
{
  final AppVersionCallback owner;

  UpdateNowListener(AppVersionCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int pos)
  {
    this.owner.screen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("market://details?id=").append(this.owner.screen.getPackageName()).toString())));
    this.owner.screen.finish();
  }
}
