package com.lanbevan.kisanmarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The forced "Update" opens the app's store page and closes the splash, so the app goes no
 * further.
 */
class ForceUpdateListener
  implements DialogInterface.OnClickListener
{
  final AppVersionCallback owner;

  ForceUpdateListener(AppVersionCallback paramAppVersionCallback)
  {
    this.owner = paramAppVersionCallback;
  }

  @Override
  public void onClick(DialogInterface dialog, int pos)
  {
    this.owner.screen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("market://details?id=").append(this.owner.screen.getPackageName()).toString())));
    this.owner.screen.finish();
  }
}
