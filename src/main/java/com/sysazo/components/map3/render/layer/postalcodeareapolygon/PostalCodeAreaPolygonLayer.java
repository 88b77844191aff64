/*
 * Draws every postal-code item on the map each frame: first all visible, ready polygons, then the
 * items' text labels, skipping any label whose screen rectangle overlaps one already placed in
 * that frame. Items whose labels were drawn in the previous frame are sorted to the front, so they
 * claim space first and keep their labels from frame to frame. renderedItems carries that result
 * between frames, while labelCollisionTable is rebuilt each frame. Nothing is drawn on indoor
 * floors or when the item list is empty.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import app.util.CollectionFactory;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.touch.TouchEvent;

import app.map.layer.BaseTouchHandler;

import app.map.cache.RectIndex;

import typhoon.BaseMarker;

import label.LabelLayout;

import geometry.PositionedPoint;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool.NTPostalCodeShapeItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public final class PostalCodeAreaPolygonLayer extends BaseTouchHandler {

    public final RectIndex labelCollisionTable = new RectIndex(256);
    /**
     * Orders only by membership in renderedItems, and all other pairs compare equal; because
     * Collections.sort is stable, those pairs keep their relative order. Example: with B rendered
     * last frame, [A, B, C] becomes [B, A, C].
     */
    public final Comparator itemComparator = new Comparator() {
        @Override
        public final int compare(Object obj0, Object obj1) {
            NTPostalCodeShapeItem item0 = (NTPostalCodeShapeItem) obj0;
            NTPostalCodeShapeItem item1 = (NTPostalCodeShapeItem) obj1;
            // Items rendered in the previous pass come first.
            if (renderedItems.contains(item0) && !renderedItems.contains(item1)) {
                return -1;
            } else if (!renderedItems.contains(item0) && renderedItems.contains(item1)) {
                return 1;
            }
            return 0;
        }
    };

    public final List<NTPostalCodeShapeItem> items = CollectionFactory.newList();
    /**
     * Items whose label was drawn in the most recent pass. The comparator reads this list, so it
     * must still hold last frame's items while the sort runs.
     */
    public final LinkedList renderedItems = new LinkedList();

    public PostalCodeAreaPolygonLayer(RenderCallback renderCallback) {
        super(renderCallback);
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        renderItems(graphicContext, renderCallback);
    }

    @Override
    public final boolean onKeyEvent(TouchEvent touchEvent) {
        return false;
    }

    public final void renderItems(GraphicContext gc, RenderCallback renderCallback) {
        GLCameraWrapper viewport = ((MapRenderer) renderCallback).viewport;
        if (((MapRenderer) renderCallback).getFloorData().isIndoor()) {
            return;
        }
        if (items.isEmpty()) {
            return;
        }

        // Collision regions are per frame, so last frame's labels must not block this frame's.
        labelCollisionTable.clear();
        try {
            Collections.sort(items, itemComparator);
        } catch (IllegalArgumentException e) {}
        // Cleared only after the sort, which still needs last frame's entries, and refilled below
        // as labels pass the collision test.
        renderedItems.clear();
        // Draw polygon gl item.
        for (NTPostalCodeShapeItem item : items) {
            for (PostalCodeAreaFigure polygon : item.getPolygonList()) {
                if (!polygon.isVisible() || polygon.getFigureDrawState() != PostalCodeAreaFigure.FigureDrawState.READY) {
                    continue;
                }
                polygon.render(gc, renderCallback);
            }
        }

        for (NTPostalCodeShapeItem item : items) {
            BaseMarker locationTag = item.getTextLocationTag();
            if (locationTag == null) {
                continue;
            }
            // Draw only the item where the item does not overlap.
            viewport.setProjectionOrtho2D();
            // The projection is reset to 2D before converting; the label is then placed at the
            // resulting screen point and laid out so its bounds are current.
            PointF worldToClient = viewport.worldToClient(locationTag.location);
            float worldX = worldToClient.x;
            float worldY = worldToClient.y;
            LabelLayout labelLayout = locationTag.marker;
            labelLayout.place(worldX, worldY);
            labelLayout.layout();
            PositionedPoint bounds = labelLayout.bounds;
            float x = bounds.point.x;
            float y = bounds.point.y;
            // The bounds give the top-left corner, with scaleX and scaleY as width and height. For
            // example, corner (10, 20) with scale 40×12 gives the rect (10, 20, 50, 32).
            RectF rectF = new RectF(x, y, x + bounds.scaleX, y + bounds.scaleY);
            // tryAddRegion refuses a rectangle that overlaps one already added this frame, so the
            // later item in sorted order loses its label.
            if (!labelCollisionTable.tryAddRegion(rectF, null)) {
                continue;
            }

            locationTag.draw(gc, ((MapRenderer) renderCallback).viewport);
            // Recorded so this item sorts ahead in the next frame.
            renderedItems.add(item);
        }
    }

    @Override
    public final void onDestroy() {
        for (NTPostalCodeShapeItem item : items) {
            for (PostalCodeAreaFigure figure : item.getPolygonList()) {
                figure.destroy();
            }
            item.getTextLocationTag();
        }
    }

    @Override
    public final void onUnload() {
        for (NTPostalCodeShapeItem item : items) {
            for (PostalCodeAreaFigure figure : item.getPolygonList()) {
                figure.onUnload();
            }
            BaseMarker locationTag = item.getTextLocationTag();
            if (locationTag != null) {
                // Releases each label's layout while leaving the items in the list.
                locationTag.marker.release();
            }
        }
    }
}
