/*
 * Posted by AppVersionCallback when the status is neither 1 nor 2. When it runs, it opens
 * MainActivity and finishes the splash screen so the splash leaves the back stack.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;

class NoUpdateNavigator
  implements Runnable
{
  final AppVersionCallback owner;

  NoUpdateNavigator(AppVersionCallback owner)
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
