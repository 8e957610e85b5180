/*
 * Runs after the city-sync error delay: it starts MainActivity from the owner's splash screen and
 * finishes that screen, so back does not return to it.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;

class CitySyncDelayedNavigator
  implements Runnable
{
  final CitySyncCallback owner;

  CitySyncDelayedNavigator(CitySyncCallback owner)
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
