/*
 * Reaches the splash screen through two owner links, listener then callback, and opens
 * MainActivity before finishing that screen.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;

class UpdateCancelNavigator
  implements Runnable
{
  final UpdateCancelListener owner;

  UpdateCancelNavigator(UpdateCancelListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.owner.screen.startActivity(new Intent(this.owner.owner.screen, MainActivity.class));
    this.owner.owner.screen.finish();
  }
}
