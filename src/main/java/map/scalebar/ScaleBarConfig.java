/*
 * Holds the scale bar's placement, size, stroke and color settings, and converts a scale step into
 * an on-screen pixel length. fitRatio tests whether a step's length fits between minBarWidth and
 * barWidth. createScale builds a full-width distance to use when no step fits. drawRect passes a
 * packed color to the rect renderer.
 */
package map.scalebar;

import app.util.MathUtil;

import traffic.regulation.Anchor;

import app.map.gl.RectRenderer;
import app.map.gl.GraphicContext;

import map.geometry.RgbaFloatColor;
import map.geometry.Distance2;
import map.geometry.DistanceThreshold;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.math.BigDecimal;

public final class ScaleBarConfig {
  // location
  public Anchor anchor;
  public float padding;
  public PointF offset;

  // size
  public float barWidth;
  public float minBarWidth;

  // stroke and color
  public int strokeWidth;
  public int fillColor;
  public int strokeColor;

  public int labelOffset;
  public int outlineGap;
  public PointF labelMargin;

  // assistive rendering
  public RectRenderer rectRenderer;

  /**
   * Splits the packed int color into float RGB channels in 0..1. Alpha is always passed as 1.0, so
   * any alpha in color is dropped.
   */
  public final void drawRect(GraphicContext c, NTNvProjectionCamera cam, RectF rect, int color) {
    rectRenderer.drawRect(
        c, cam,
        null,
        rect.left, rect.top,
        rect.right, rect.bottom,
        new RgbaFloatColor(
            Color.red(color) / 255.0f,
            Color.green(color) / 255.0f,
            Color.blue(color) / 255.0f,
            1.0f
        ),
        false
    );
  }

  public final float fitRatio(float currentScale, ScaleEntry entry) {
    // currentScale is meters per pixel, so v is the step's length in pixels. E.g. a 1000 m step at
    // 5 m/px is 200 px, which fits when minBarWidth is 80 and barWidth is 240. Callers compare the
    // -2 and -1 results exactly.
    double v = entry.scale.toMeters() / currentScale;
    return
        v < minBarWidth ? -2.0f : // too small
        v > barWidth ? -1.0f : // too large
        (float) v;
  }

  public final DistanceThreshold createScale(float metersPerPixel, ScaleEntry entry) {
    float ratio = barWidth;
    // This is the distance a full barWidth covers, in the entry's unit, truncated toward zero. A
    // result under one unit is raised to 1 so the label never reads zero.
    int meters = (int) (metersPerPixel * ratio / MathUtil.unitFactor(entry.scale.unit));
    if (meters == 0) {
      meters = 1;
    }
    return new DistanceThreshold(new Distance2(new BigDecimal(meters), entry.scale.unit), ratio);
  }

}
