/*
 * Label-layout listener whose only action is onComplete, which treats completion as a click on the
 * annotation. The route and status callbacks do nothing.
 */
package app.map.annotation;

import geometry.Vector2;
import label.LabelLayout;

public final class StatusListener
  implements LabelLayout.OverlayItemListener
{
  public final MapItem annotation;

  public StatusListener(BaseAnnotation paramBaseAnnotation)
  {
    this.annotation = paramBaseAnnotation;
  }

  @Override
  public final void onChangeStatus()
  {
  }

  @Override
  public final void onComplete()
  {
    // For the marker subclasses shown, this reaches clickListener only when one is set.
    this.annotation.onClick();
  }

  @Override
  public final void onRouteChange(LabelLayout paramLabelLayout)
  {
  }

  @Override
  public final void onRouteEnd(LabelLayout paramLabelLayout, Vector2 paramVector2)
  {
  }

  @Override
  public final void onRouteStart(LabelLayout paramLabelLayout, Vector2 paramVector2)
  {
  }
}
