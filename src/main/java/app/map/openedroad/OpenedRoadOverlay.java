/*
 * Map overlay that draws opened-road polylines, wrapping drawOpenedRoads in each draw pass between
 * the painter helper's preDraw and postDraw. For each entry in openedRoads it looks up or builds a
 * line style keyed by attribute and tile zoom. It then renders the entry's multi-segment once per
 * stroke style, using a painter pulled from the helper. Styles come from palette, which must be
 * set before anything is drawn, and key events are not consumed.
 */
package app.map.openedroad;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import ui.strokestyle.SolidStrokeStyle;
import ui.strokestyle.StrokeStyle;

import app.util.CollectionFactory;

import app.map.touch.TouchEvent;


import android.content.Context;

import com.sysazo.components.map3.render.manager.openedroad.NTOpenedRoadLineInfo;
import com.sysazo.components.map3.render.manager.openedroad.tool.NTOpenedRoadPainterHelper;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalettePolylinePaint;

import java.util.HashMap;
import java.util.List;

public final class OpenedRoadOverlay extends BaseTouchHandler {
    /**
     * Set from outside this class; while it is null, drawOpenedRoads draws nothing.
     */
    public INTNvPalette palette;
    public final NTOpenedRoadPainterHelper painterHelper;
    /**
     * Maps "attr_zoom" keys to built line styles; this class only adds entries to it.
     */
    public final HashMap lineInfoCache;
    public final List<OpenedRoadSegments> openedRoads = CollectionFactory.newList();
    public final List<OpenedRoadSegments> visibleRoads = CollectionFactory.newList();

    public OpenedRoadOverlay(Context context, RenderCallback renderCallback) {
        super(renderCallback);
        this.painterHelper = new NTOpenedRoadPainterHelper(context);
        this.lineInfoCache = new HashMap();
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized boolean onKeyEvent(TouchEvent touchEvent) {
        return false;
    }

    /**
     * Synchronized like onKeyEvent, so drawing and key handling on this overlay do not run at
     * once.
     */
    @Override
    public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        this.painterHelper.preDraw();
        drawOpenedRoads(graphicContext, renderCallback);
        this.painterHelper.postDraw(graphicContext);
    }

    @Override
    public final void onDestroy() {
        this.painterHelper.dispose(null);
    }

    @Override
    public final void onUnload() {
        this.painterHelper.onUnload();
    }

    public final void drawOpenedRoads(GraphicContext graphicContext, RenderCallback renderCallback) {
        // Without a palette the method returns before clearing, so visibleRoads keeps the previous
        // pass's contents.
        if (this.palette == null) {
            return;
        }
        // Rebuilt on each pass so it holds only roads reached with a visible style in this pass.
        this.visibleRoads.clear();
        if (this.openedRoads.isEmpty()) {
            return;
        }
        for (OpenedRoadSegments t : this.openedRoads) {
            String attr = t.openedRoadData.getAttr();
            StringBuilder sb = new StringBuilder();
            MapRenderer renderer = (MapRenderer) renderCallback;
            // Line styles are cached per attribute and zoom level.
            String sb2 = sb.append(attr).append('_').append((int) renderer.viewport.getTileZoomLevel()).toString();
            // For example, attribute "12" at tile zoom 15.7 gives the key "12_15", because the
            // zoom is cast to int.
            NTOpenedRoadLineInfo nTOpenedRoadLineInfo = (NTOpenedRoadLineInfo) this.lineInfoCache.get(sb2);
            if (nTOpenedRoadLineInfo == null) {
                INTNvPalette iNTNvPalette = this.palette;
                // A palette with no positive layer yields no style, and nothing is cached, so the
                // lookup is retried on the next pass.
                if (iNTNvPalette.getLayer() <= 0) {
                    nTOpenedRoadLineInfo = null;
                } else {
                    nTOpenedRoadLineInfo = new NTOpenedRoadLineInfo();
                    // attr must parse as a long, or Long.parseLong throws NumberFormatException
                    // and the draw pass aborts.
                    NTNvPalettePolylinePaint polylinePaint = iNTNvPalette.getPolylinePaint(Long.parseLong(attr));
                    if (polylinePaint.hasInPaint()) {
                        // Only the inner color is used, with the outer width when an outer paint
                        // exists and the inner width otherwise. Without an inner paint the cached
                        // style has no strokes, so the loop below skips the road.
                        nTOpenedRoadLineInfo.addStrokeColorStyle(new SolidStrokeStyle(polylinePaint.getInColor(), (float) (polylinePaint.hasOutPaint() ? polylinePaint.getOutWidth() : polylinePaint.getInWidth()), true));
                    }
                }
                if (nTOpenedRoadLineInfo == null) {
                    continue;
                }
                this.lineInfoCache.put(sb2, nTOpenedRoadLineInfo);
            }
            if (!nTOpenedRoadLineInfo.isVisible()) {
                continue;
            }
            for (StrokeStyle s : nTOpenedRoadLineInfo.getStrokeColorStyles()) {
                INTNvGLStrokePainter pullPainter = this.painterHelper.pullPainter(s);
                // The road is added once per stroke style and before the empty-segment check, so
                // entries can repeat.
                this.visibleRoads.add(t);
                GLCameraWrapper viewport = renderer.viewport;
                // Locking t matches the synchronized OpenedRoadSegments.destroy, so the segments
                // are not torn down while they render.
                synchronized (t) {
                    if (t.segmentsByKey.isEmpty()) {
                        continue;
                    }
                    t.multiSegment.render(graphicContext, viewport, pullPainter);
                }
            }
        }
    }
}
