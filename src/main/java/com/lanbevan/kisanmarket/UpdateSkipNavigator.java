/*
 * Posted when an optional update is not yet due. It opens MainActivity and finishes the splash
 * screen, just as the other splash navigators do.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;

class UpdateSkipNavigator
  implements Runnable
{
  final AppVersionCallback owner;

  UpdateSkipNavigator(AppVersionCallback owner)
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
