/*
 * Draws a map scale bar in screen space. A fixed set of distance steps is kept sorted longest
 * first, each with a lazily built text texture. Every frame, the first step whose pixel length
 * fits the configured range is drawn. When none fits, findScale derives a distance spanning the
 * full bar width, which is held in currentEntry. The lists and currentEntry are accessed under the
 * entries lock. Label textures are built and released only in onDraw, which has a GraphicContext,
 * while onUnload merely drops them.
 */
package map.scalebar;

import traffic.regulation.Anchor;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.RectRenderer;
import app.map.gl.GraphicContext;

import app.geo2.GeoUtils;

import app.map.touch.TouchEvent;

import app.map.layer.BaseTouchHandler;

import map.geometry.Distance2;
import map.geometry.DistanceThreshold;

import app.map.marker.BitmapUtils;
import app.map.marker.TextureSprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

public final class ScaleBarOverlay extends BaseTouchHandler {
  /**
   * Candidate steps given as value and unit code in two units. Their order here does not matter,
   * because the constructor sorts them by length.
   */
  public static final Distance2[] scaleSteps = {
      new Distance2(new BigDecimal(2000), 2),
      new Distance2(new BigDecimal(1000), 2),
      new Distance2(new BigDecimal(500), 2),
      new Distance2(new BigDecimal(200), 2),
      new Distance2(new BigDecimal(100), 2),
      new Distance2(new BigDecimal(50), 2),
      new Distance2(new BigDecimal(20), 2),
      new Distance2(new BigDecimal(10), 2),
      new Distance2(new BigDecimal(5), 2),
      new Distance2(new BigDecimal(2), 2),
      new Distance2(new BigDecimal(1), 2),

      new Distance2(new BigDecimal(500), 1),
      new Distance2(new BigDecimal(200), 1),
      new Distance2(new BigDecimal(100), 1),
      new Distance2(new BigDecimal(50), 1),
      new Distance2(new BigDecimal(20), 1),
      new Distance2(new BigDecimal(10), 1),
      new Distance2(new BigDecimal(5), 1),
      new Distance2(new BigDecimal(1), 1),
  };

  // parameters
  public final ScaleBarConfig config;

  // data container
  public final ArrayList<ScaleEntry> entries;
  /**
   * Entries whose labels must be passed to prepare and dropped on the next draw.
   */
  public final ArrayList<ScaleEntry> staleEntries;
  /**
   * The fallback step built by onDraw when no listed step fits. It is null until then and again
   * after onUnload.
   */
  public ScaleEntry currentEntry;

  // drawing
  public Paint textPaint = null;
  public Paint strokePaint = null;
  public final ScaleComparator comparator = new ScaleComparator();

  public ScaleBarOverlay(Context ctx, RenderCallback cb) {
    super(cb);

    // default config
    config = new ScaleBarConfig();
    config.anchor = Anchor.BOTTOM_RIGHT;
    {
      float density = ctx.getResources().getDisplayMetrics().density;
      config.rectRenderer = new RectRenderer();
      config.padding = density * 7;
      // [labelMargin.x] horizontal inset of the label
      // [labelMargin.y] extra height added below the label
      config.labelMargin = new PointF(density * 5, density * 2);

      // offset from the specified anchor point
      config.offset = new PointF(0, 0);

      // maximum width of the scalebar
      config.barWidth = density * 120;
      // a scale step is used only if its pixel width >= [minBarWidth]
      config.minBarWidth = density * 40;

      // These casts truncate, so with a density of 0.75 the stroke width becomes 0.
      config.strokeWidth = (int) (density * 1);
      config.labelOffset = (int) (density * 10);
      // Given in raw pixels, not scaled by density. Each bar piece is grown by this much on every
      // side to form its outline.
      config.outlineGap = 1;

      config.fillColor = Color.BLACK;
      config.strokeColor = Color.WHITE;
    }

    {
      entries = new ArrayList<ScaleEntry>();
      staleEntries = new ArrayList<ScaleEntry>();

      {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(14.0f * ctx.getResources().getDisplayMetrics().density);

        strokePaint = new Paint(textPaint);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.0f);
      }

      Distance2[] scales = scaleSteps;

      synchronized (entries) {
        // At construction entries is still empty, so nothing is moved to staleEntries here.
        staleEntries.addAll(entries);
        entries.clear();

        for (Distance2 d : scales) {
          ScaleEntry e = new ScaleEntry(d);
          entries.add(e);
        }

        // Sorting longest first lets the draw loops try coarse steps before fine ones. An
        // exception from the sort is swallowed, leaving entries in whatever order the sort
        // reached.
        try {
          Collections.sort(entries, comparator);
        } catch (IllegalArgumentException e) {
          // ignore
        }
      }

      notifyListener();
    }
  }

  @Override
  public final void onDestroy() {
  }

  @Override
  public final void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    notifyListener();
  }

  @Override
  public final boolean onKeyEvent(TouchEvent event) {
    return false;
  }

  @Override
  public final void onLoad(GraphicContext ctx) {
    // do nothing
  }

  @Override
  public final void onUnload() {
    // Drops every label without calling prepare, unlike updateLabels. The next onDraw rebuilds the
    // labels through updateLabels.
    synchronized (entries) {
      staleEntries.clear();

      for (ScaleEntry e : entries) {
        e.label = null;
      }
      if (currentEntry != null) {
        currentEntry.label = null;
        currentEntry = null;
      }
    }
  }

  /**
   * Walks both lists, so it runs under the entries lock as onDraw does. Stale labels are first
   * passed to prepare and released. Then every entry lacking a label gets a texture of its scale
   * text, so after onUnload each label is rebuilt once.
   */
  public final void updateLabels(GraphicContext ctx) {
    if (staleEntries.size() > 0) {
      for (ScaleEntry e : staleEntries) {
        if (e.label != null) {
          if (e.label != null) {
            e.label.prepare(ctx);
            e.label = null;
          }
        }
      }
      staleEntries.clear();
    }
    for (ScaleEntry e : entries) {
      if (e.label != null) {
        continue;
      }
      Bitmap lib = BitmapUtils.createTextBitmap(e.scale.toString(), textPaint, strokePaint);
      e.label = new TextureSprite(ctx, lib);
      // The bitmap is recycled as soon as the sprite is built and is not kept past this call.
      lib.recycle();
    }
  }

  /**
   * width is the bar length in pixels, taken from fitRatio or findScale, and may be less than
   * barWidth. The method lays out a frame barWidth wide and label height plus labelMargin.y tall
   * at the anchor. It draws two end ticks and a base line along the frame's bottom, then places
   * the label at the frame's top.
   */
  public final void drawScaleBar(GraphicContext ctx, GLCameraWrapper cam, ScaleEntry e, float width) {
    float w = cam.getClientWidth();
    float h = cam.getClientHeight();

    RectF barRect = null;
    PointF labelPos = null;
    {
      // place the scalebar frame at the anchor
      RectF sRect = new RectF(
          0,
          0,
          config.barWidth,
          (e.label == null ? 0 : e.label.imageHeight) + config.labelMargin.y);
      barRect = new RectF(sRect);
      // Padding applies only toward a screen edge: the centered column gets no horizontal padding
      // and the middle row no vertical padding. E.g. BOTTOM_RIGHT on a 1080x1920 view, with a
      // 240x44 frame and padding 14, puts the frame's top-left at (826, 1862).
      switch (config.anchor) {
        case TOP_LEFT:
        case LEFT:
        case BOTTOM_LEFT:
          barRect.offset(
              config.offset.x + config.padding,
              (config.anchor == Anchor.TOP_LEFT
                  ? config.offset.y + config.padding
                  : config.anchor == Anchor.BOTTOM_LEFT
                      ? h - barRect.height() + config.offset.y - config.padding
                      : h / 2 - barRect.height() / 2 + config.offset.y)
          );
          break;
        case TOP:
        case CENTER:
        case BOTTOM:
          barRect.offset(
              w / 2 - barRect.width() / 2 + config.offset.x,
              (config.anchor == Anchor.TOP
                  ? config.offset.y + config.padding
                  : config.anchor == Anchor.BOTTOM
                      ? h - barRect.height() + config.offset.y - config.padding
                      : h / 2 - barRect.height() / 2 + config.offset.y)
          );
          break;
        case TOP_RIGHT:
        case RIGHT:
        case BOTTOM_RIGHT:
          barRect.offset(
              w - barRect.width() + config.offset.x - config.padding,
              (config.anchor == Anchor.TOP_RIGHT
                  ? config.offset.y + config.padding
                  : config.anchor == Anchor.BOTTOM_RIGHT
                      ? h - barRect.height() + config.offset.y - config.padding
                      : h / 2 - barRect.height() / 2 + config.offset.y)
          );
          break;
      }
    }

    {

      float anchorX = barRect.left;
      // Aligns the bar inside the frame on the anchor's side. With a right anchor, the bar's right
      // end stays fixed while its length changes.
      switch (config.anchor) {
        case TOP_LEFT:
        case LEFT:
        case BOTTOM_LEFT:
          anchorX = barRect.left;
          break;
        case TOP:
        case CENTER:
        case BOTTOM:
          anchorX = barRect.left + barRect.width() / 2 - width / 2;
          break;
        case TOP_RIGHT:
        case RIGHT:
        case BOTTOM_RIGHT:
          anchorX = barRect.right - width;
          break;
      }

      // The bar fills the bottom labelOffset pixels of the frame, so the ticks are labelOffset
      // tall.
      float anchorY = barRect.bottom - config.labelOffset;
      RectF bar = new RectF(anchorX, anchorY, anchorX + width, barRect.bottom);

      // draw real scalebar

      // width of the vertical bar
      int strokeWidth = config.strokeWidth;
      float remaining = strokeWidth;
      int counter = 0;
      while (remaining > 0) {
        counter++;
        if (counter % 2 == 0) {
          // even
          remaining = remaining > 1 ? remaining - 1 : 0;
        } else {
          // odd
          remaining = remaining > 1 ? remaining - 1 : 0;
        }
      }
      // Integer division splits strokeWidth around each edge. For 3, left is 2 while center and
      // right are 1, so each tick and the base are exactly strokeWidth thick.
      float left = strokeWidth / 2 + strokeWidth % 2;
      float center = strokeWidth / 2;
      float right = center;

      // draw the template(rect)

      RectF rect = new RectF(
          bar.left - right,
          bar.top,
          bar.left + left,
          bar.bottom
      );
      // rect is the left tick, rect2 mirrors it at the right end, and rect3 is the base, which
      // reaches center pixels past both ends so it meets the ticks.
      RectF rect2 = new RectF(
          bar.right - left,
          bar.top,
          bar.right + right ,
          bar.bottom
      );
      RectF rect3 = new RectF(
          bar.left - center,
          bar.bottom - left,
          bar.right + center,
          bar.bottom + center
      );

      // outline gap
      {
        // Outlines are drawn first: each piece, grown by outlineGap on all sides, is filled with
        // strokeColor. The fill pass below then covers all of it except that margin. Reversing the
        // order would hide the fill.
        RectF sized = new RectF(rect);
        sized.inset(-config.outlineGap, -config.outlineGap);
        config.drawRect(ctx, cam, sized, config.strokeColor);
      }
      {
        RectF sized = new RectF(rect2);
        sized.inset(-config.outlineGap, -config.outlineGap);
        config.drawRect(ctx, cam, sized, config.strokeColor);
      }
      {
        RectF sized = new RectF(rect3);
        sized.inset(-config.outlineGap, -config.outlineGap);
        config.drawRect(ctx, cam, sized, config.strokeColor);
      }

      config.drawRect(ctx, cam, rect, config.fillColor);
      config.drawRect(ctx, cam, rect2, config.fillColor);

      config.drawRect(ctx, cam, rect3, config.fillColor);

      {
        float tx = barRect.left;
        float ty = barRect.top;

        switch (config.anchor) {
          case LEFT:
          case TOP_LEFT:
          case BOTTOM_LEFT:
            tx = barRect.left + config.labelMargin.x;
            break;

          case RIGHT:
          case TOP_RIGHT:
          case BOTTOM_RIGHT:
            // Besides labelMargin.x, the label moves left by strokeWidth plus an outlineGap on
            // each side, which is the width of an outlined tick.
            tx = barRect.right - (e.label == null ? 0 : e.label.imageWidth) - config.labelMargin.x - (config.outlineGap * 2 + config.strokeWidth);
            break;

          case CENTER:
          case TOP:
          case BOTTOM:
            tx = barRect.left + barRect.width() / 2 - (e.label == null ? 0.0f : e.label.imageWidth) / 2.0f;
            break;
        }
        labelPos = new PointF(tx, ty);
      }

      if (e.label != null) {
        e.label.drawSized(ctx, cam, labelPos.x, labelPos.y, false);
      }
    }
  }

  /**
   * Switches to a 2D orthographic projection so drawing uses screen pixels, and restores
   * perspective at the end. Java locks are reentrant, so findScale can take the entries lock again
   * on this thread.
   */
  @Override
  public final void onDraw(GraphicContext ctx, RenderCallback cb) {
    MapRenderer renderer = (MapRenderer) cb;
    GLCameraWrapper cam = renderer.viewport;
    cam.setProjectionOrtho2D();
    {
      synchronized (entries) {
        updateLabels(ctx);
        {
          NTGeoLocation center = cam.getLocation();
          float metersPerPixel = GeoUtils.metersPerPixel(cam.getTileZoomLevel(), cam.getTileSize(), center);
          ScaleEntry scale = null;
          float ratio = 0;
          // Because entries is sorted longest first, this picks the longest step whose pixel
          // length lies within [minBarWidth, barWidth]. ratio keeps that length for drawing.
          for (ScaleEntry e : entries) {
            ratio = config.fitRatio(metersPerPixel, e);
            if (ratio == -2 || ratio == -1) {
              // too small or too large
              continue;
            }
            scale = e;
            break;
          }
          if (scale != null) {
            drawScaleBar(ctx, cam, scale, ratio);
          } else {
            // draw default scale
            center = cam.getLocation();
            // Reached only when no step fits. findScale then returns a distance that spans the
            // full bar width.
            DistanceThreshold sc = findScale(cam.getTileZoomLevel(), cam.getTileSize(), center);
            if (sc != null) {
              // The previous fallback label is passed to prepare and released before a new entry
              // replaces it, so every frame on this path builds one new label texture.
              if (currentEntry != null) {
                if (currentEntry.label != null) {
                  currentEntry.label.prepare(ctx);
                  currentEntry.label = null;
                }
              }

              currentEntry = new ScaleEntry(sc.tile);
              if (currentEntry.label == null) {
                Bitmap lib = BitmapUtils.createTextBitmap(sc.tile.toString(), textPaint, strokePaint);
                currentEntry.label = new TextureSprite(ctx, lib);
                lib.recycle();
              }
              drawScaleBar(ctx, cam, currentEntry, sc.threshold);
            }
          }
        }
      }
    }
    cam.setProjectionPerspective();
  }

  /**
   * Walks the steps longest first. A too-long step is skipped unless it is the last, in which case
   * the full bar is scaled in its unit. The first too-short step means the right length lies
   * between it and the longer step before it, so the full bar is scaled in that earlier step's
   * unit. If the too-short step is the first one, its own unit is used. A fitting step is returned
   * with its pixel length, and an empty list yields null.
   */
  public final DistanceThreshold findScale(float zoom, float tileSize, NTGeoLocation center) {
    float metersPerPixel = GeoUtils.metersPerPixel(zoom, tileSize, center);
    DistanceThreshold result = null;
    synchronized (entries) {
      ScaleEntry scale = null;
      float ratio = 0;
      for (ScaleEntry e : entries) {
        // ScaleEntry defines no equals, so indexOf matches by identity and gives e's own position.
        int index = entries.indexOf(e);
        ratio = config.fitRatio(metersPerPixel, e);
        if (ratio == -1) {
          if (index == entries.size() - 1) {
            // too large even for the last step: scale the full bar width
            return config.createScale(metersPerPixel, e);
          }
          continue;
        }
        if (ratio == -2) {
          // too small, scale the full bar width from the previous step
          ScaleEntry previous = index >= 1 ? entries.get(index - 1) : e;
          return config.createScale(metersPerPixel, previous);
        }
        scale = e;
        break;
      }
      result = scale == null ? null : new DistanceThreshold(scale.scale, ratio);
    }
    return result;
  }

}
