/*
 * Point-marker annotation whose getSource narrows the source to PointAnnotation. A click forwards
 * the mesh key and annotation data to the listener, if one is set.
 */
package app.map.annotation;

import map.annotation.Annotated;
import map.annotation.PointAnnotation;
import map.geometry.MeshKey;

public final class MarkerAnnotation extends BaseAnnotation
{
  public MarkerAnnotation(MeshKey paramMeshKey, Annotated paramAnnotated)
  {
    super(paramMeshKey, paramAnnotated);
  }

  @Override
  public final Annotated getSource()
  {
    // Throws ClassCastException if the annotation was constructed with an Annotated that is not a
    // PointAnnotation.
    return (PointAnnotation)this.annotation;
  }

  @Override
  public final void onClick()
  {
    BaseAnnotation.OnAnnotationClickListener localOnAnnotationClickListener = this.clickListener;
    if (localOnAnnotationClickListener != null)
      localOnAnnotationClickListener.onAnnotationClick(this.map, this.annotation.getAnnotation());
  }
}
