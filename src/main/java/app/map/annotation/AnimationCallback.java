/*
 * Camera lifecycle listener that snaps its annotation's draw progress to full and marks it
 * COMPLETE on create or resume. On pause it parks progress at 0.5 and leaves the status unchanged.
 */
package app.map.annotation;

import app.map.core.CameraMover;

public final class AnimationCallback
  implements CameraMover.LifecycleListener
{
  public final MapItem target;

  public AnimationCallback(BaseAnnotation paramBaseAnnotation)
  {
    this.target = paramBaseAnnotation;
  }

  @Override
  public final void onCreate()
  {
    MapItem localD = this.target;
    localD.drawState.progress = 1.0F;
    localD.status = MapItem.Status.COMPLETE;
  }

  @Override
  public final void onPause()
  {
    this.target.drawState.progress = 0.5F;
  }

  @Override
  public final void onResume()
  {
    MapItem localD = this.target;
    localD.drawState.progress = 1.0F;
    localD.status = MapItem.Status.COMPLETE;
  }
}
