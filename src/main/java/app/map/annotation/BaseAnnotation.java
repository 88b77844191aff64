/*
 * Abstract map item that wraps an Annotated source and the MeshKey it belongs to. Angle and
 * priority are read from the source's annotation data, and subclasses report clicks through the
 * optional clickListener.
 */
package app.map.annotation;

import map.annotation.Annotated;
import map.geometry.MeshKey;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

public abstract class BaseAnnotation extends MapItem
{
  public final Annotated annotation;
  /**
   * A null listener means clicks are ignored; the shown subclasses check for null before calling
   * it.
   */
  public BaseAnnotation.OnAnnotationClickListener clickListener;
  public final MeshKey map;

  public BaseAnnotation(MeshKey paramMeshKey, Annotated paramAnnotated)
  {
    this.map = paramMeshKey;
    this.annotation = paramAnnotated;
  }

  public final int getAngle()
  {
    return this.annotation.getAnnotation().getAngle();
  }

  public Annotated getSource()
  {
    return this.annotation;
  }

  public final int getPriority()
  {
    return this.annotation.getAnnotation().getPriority();
  }

  /**
   * Defaults to false; StyledMarkerAnnotation overrides it.
   */
  public boolean isHighlighted()
  {
    return false;
  }

  public static abstract interface OnAnnotationClickListener
  {
    public abstract void onAnnotationClick(MeshKey paramMeshKey, INTMapAnnotationData paramINTMapAnnotationData);
  }
}
