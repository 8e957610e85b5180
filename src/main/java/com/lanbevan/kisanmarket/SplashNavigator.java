/*
 * When run, it starts MainActivity from the splash screen and finishes the splash, so back does
 * not return to it.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;

class SplashNavigator
  implements Runnable
{
  final SplashScreen screen;

  SplashNavigator(SplashScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public void run()
  {
    this.screen.startActivity(new Intent(this.screen, MainActivity.class));
    this.screen.finish();
  }
}
