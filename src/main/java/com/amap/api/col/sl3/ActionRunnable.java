/*
 * Runnable that, when run, calls a static accessor on the MapGestureHandler it was built with.
 */
package com.amap.api.col.sl3;

final class ActionRunnable
  implements Runnable
{
  final MapGestureHandler owner;

  ActionRunnable(MapGestureHandler handler)
  {
    this.owner = handler;
  }
  
  public final void run()
  {
    MapGestureHandler.access$13700(this.owner);
  }
}
