/*
 * Posted by AppVersionCallback.onError after status is set to 0. When it runs, it opens
 * MainActivity and finishes the splash screen.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;

class StatusFailNavigator
  implements Runnable
{
  final AppVersionCallback owner;

  StatusFailNavigator(AppVersionCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.screen.startActivity(new Intent(this.owner.screen, MainActivity.class));
    this.owner.screen.finish();
  }
}
