/*
 * Adds no behaviour of its own: onClick is inherited unchanged and acts on the owner's screen,
 * which is passed through to super.
 */
package com.lanbevan.kisanmarket;

/**
 * The forced "Update" does what "Update Now" does: it opens the app's store page and closes the
 * splash, so the app goes no further.
 */
class ForceUpdateListener
  extends UpdateNowListener
{
  ForceUpdateListener(AppVersionCallback owner)
  {
    super(owner);
  }
}
