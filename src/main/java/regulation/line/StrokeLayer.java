/*
 * Draws lines by road type. For each type, drawMode collects that type's holder from every ItemMap
 * in holders, then renders each collected holder with every painter in that type's layer list. The
 * line width grows with the fractional zoom. The ordinary pass runs before the express pass, so
 * express lines land on top when both are drawn. Input is ignored and lifecycle calls do nothing.
 */
package regulation.line;

import traffic.regulation.RoadType;

import app.map.MapRenderer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.layer.BaseTouchHandler;

import app.map.touch.TouchEvent;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 道路種別ごとにセグメントの線を描画
 */
public final class StrokeLayer extends BaseTouchHandler {
    public final HashSet holders = new HashSet();
    /**
     * Null draws both road types; ORDINARY or EXPRESS limits drawing to that type.
     */
    public RoadType mode;
    public final ArrayList ordinaryLayers = new ArrayList();
    public final ArrayList expressLayers = new ArrayList();
    /**
     * Scratch list that drawMode reuses and clears after each pass.
     */
    public final ArrayList pendingHolders = new ArrayList();
    /**
     * Scale fields give the base width and offset fields multiply the fractional zoom; all four
     * start at 0, so the width is 0 until they are set.
     */
    public float ordinaryScale;
    public float expressScale;
    public float ordinaryOffset;
    public float expressOffset;

    public StrokeLayer(RenderCallback renderCallback) {
        super(renderCallback);
    }

    public static void drawStrokes(GraphicContext graphicContext, NTNvProjectionCamera camera, List holderList,
            ArrayList painters, float width) {
        // A null or empty painter list, or an empty holder list, draws nothing.
        if (painters != null && !painters.isEmpty() && !holderList.isEmpty()) {
            // Painter is the outer loop, so all holders are drawn with one painter before the next
            // painter starts, and painter passes stack in list order.
            for (INTNvGLStrokePainter painter : (ArrayList<INTNvGLStrokePainter>) painters) {
                for (SegmentHolder segmentHolder : (List<SegmentHolder>) holderList) {
                    if (segmentHolder != null) {
                        // Each holder is locked while its segment renders; null painters are
                        // skipped inside the lock.
                        synchronized (segmentHolder) {
                            if (painter == null) {
                                continue;
                            }
                            segmentHolder.segment.render(graphicContext, camera, painter, width);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {}

    @Override
    public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        MapRenderer mapRenderer = (MapRenderer) renderCallback;
        NTNvProjectionCamera camera = mapRenderer.viewport;
        camera.setProjectionPerspective();
        RoadType roadType = RoadType.ORDINARY;
        RoadType roadType2 = this.mode;
        if (roadType2 == null || roadType2 == roadType) {
            drawMode(graphicContext, camera, roadType);
        }
        RoadType roadType3 = RoadType.EXPRESS;
        RoadType roadType4 = this.mode;
        if (roadType4 == null || roadType4 == roadType3) {
            drawMode(graphicContext, camera, roadType3);
        }
    }

    @Override
    public final boolean onKeyEvent(TouchEvent touchEvent) {
        return false;
    }

    public final synchronized void drawMode(GraphicContext graphicContext,
            NTNvProjectionCamera camera, RoadType roadType) {
        // HashSet iteration has no fixed order, so holders from different maps draw in an
        // unspecified order; maps without this road type add nothing.
        Iterator it = this.holders.iterator();
        while (it.hasNext()) {
            SegmentHolder segmentHolder = (SegmentHolder) ((ItemMap) it.next()).entries.get(
                    roadType);
            if (segmentHolder != null) {
                ArrayList arrayList = this.pendingHolders;
                arrayList.add(segmentHolder);
            }
        }
        float zoomLevel = camera.getTileZoomLevel();
        // Fractional part of the zoom: 14.25 gives 0.25, and with offset 4 and scale 2 the width
        // is 0.25 * 4 + 2 = 3.
        float fraction = zoomLevel - ((int) camera.getTileZoomLevel());
        ArrayList layers;
        float base;
        float factor;
        if (roadType == RoadType.EXPRESS) {
            layers = this.expressLayers;
            base = this.expressScale;
            factor = this.expressOffset;
        } else {
            layers = this.ordinaryLayers;
            base = this.ordinaryScale;
            factor = this.ordinaryOffset;
        }
        drawStrokes(graphicContext, camera, this.pendingHolders, layers, fraction * factor + base);
        // Clearing lets the next pass start empty, with no stale holders.
        this.pendingHolders.clear();
    }

    @Override
    public final void onDestroy() {}

    @Override
    public final void onUnload() {}
}
