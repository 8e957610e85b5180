/*
 * Posted when state sync fails. After the delay it opens MainActivity from the owner's splash
 * screen and finishes that screen.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;

class StateSyncDelayedNavigator
  implements Runnable
{
  final StateSyncCallback owner;

  StateSyncDelayedNavigator(StateSyncCallback owner)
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
