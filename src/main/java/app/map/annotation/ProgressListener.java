/*
 * Animation listener that copies each animated value into the annotation's draw progress, narrowed
 * to float. It then signals a status change through the annotation's statusListener.
 */
package app.map.annotation;

import motion.DoubleAnimation;

public final class ProgressListener
  implements DoubleAnimation.DoubleListener
{
  public final MapItem target;

  public ProgressListener(BaseAnnotation paramBaseAnnotation)
  {
    this.target = paramBaseAnnotation;
  }

  @Override
  public final void onUpdate(double paramDouble)
  {
    MapItem localD = this.target;
    localD.drawState.progress = (float)paramDouble;
    localD.statusListener.onChangeStatus();
  }
}
