/*
 * Bitmap-icon annotation that narrows its source to BitmapIconAnnotation and reports that icon's
 * flipY flag as its highlighted state. It forwards clicks the same way MarkerAnnotation does.
 */
package app.map.annotation;

import map.annotation.Annotated;
import map.annotation.BitmapIconAnnotation;
import map.geometry.MeshKey;

public final class StyledMarkerAnnotation extends BaseAnnotation
{
  public StyledMarkerAnnotation(MeshKey paramMeshKey, Annotated paramAnnotated)
  {
    super(paramMeshKey, paramAnnotated);
  }

  @Override
  public final Annotated getSource()
  {
    return (BitmapIconAnnotation)this.annotation;
  }

  @Override
  public final boolean isHighlighted()
  {
    // Both overrides cast the source, so a source of any other Annotated type throws
    // ClassCastException here.
    return ((BitmapIconAnnotation)this.annotation).flipY;
  }

  @Override
  public final void onClick()
  {
    BaseAnnotation.OnAnnotationClickListener localOnAnnotationClickListener = this.clickListener;
    if (localOnAnnotationClickListener != null)
      localOnAnnotationClickListener.onAnnotationClick(this.map, this.annotation.getAnnotation());
  }
}
