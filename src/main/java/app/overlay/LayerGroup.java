/*
 * Combines tile overlay renderers into one map layer and forwards load, draw and destroy calls to
 * each in turn. Children are kept both in a list, which sets draw order, and in a map by name;
 * addChild fills both. Before every draw the list is re-sorted by each renderer's pendingCount, so
 * renderers with fewer pending items draw first. Key events are always reported as not handled.
 */
package app.overlay;

import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public final class LayerGroup extends BaseTouchHandler {
    public static final Comparator ORDER_COMPARATOR = new Comparator() {
        @Override // java.util.Comparator
        public final int compare(Object obj, Object obj2) {
            TileOverlayRenderer tileOverlayRenderer = (TileOverlayRenderer) obj;
            TileOverlayRenderer tileOverlayRenderer2 = (TileOverlayRenderer) obj2;
            // Ascending order: counts 3 and 1 give 2, so the renderer with count 1 sorts first.
            return tileOverlayRenderer.pendingCount - tileOverlayRenderer2.pendingCount;
        }
    };
    public final ArrayList children;
    public final HashMap childrenByName;

    public LayerGroup(RenderCallback renderCallback) {
        super(renderCallback);
        this.childrenByName = new HashMap();
        this.children = new ArrayList();
    }

    /**
     * A repeated name adds a second list entry but replaces the map entry, so the older renderer
     * still draws but can no longer be found by name.
     */
    public final void addChild(String str, TileOverlayRenderer tileOverlayRenderer) {
        this.children.add(tileOverlayRenderer);
        this.childrenByName.put(str, tileOverlayRenderer);
    }

    @Override // app.map.layer.BaseTouchHandler
    public final void onDestroy() {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((TileOverlayRenderer) it.next()).onDestroy();
        }
    }

    @Override // app.map.layer.BaseTouchHandler
    public final void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        ArrayList arrayList = this.children;
        try {
            // Sorts the shared list in place on every frame; Collections.sort is stable, so
            // renderers with equal counts keep their previous relative order.
            Collections.sort(arrayList, ORDER_COMPARATOR);
        } catch (IllegalArgumentException unused) {
            // an inconsistent ordering leaves the list as it is
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((TileOverlayRenderer) it.next()).onDraw(graphicContext, renderCallback);
        }
    }

    @Override // app.map.layer.BaseTouchHandler
    public final void onLoad(GraphicContext graphicContext) {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((TileOverlayRenderer) it.next()).onLoad(graphicContext);
        }
    }

    @Override // app.map.layer.BaseTouchHandler
    public final void onUnload() {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((TileOverlayRenderer) it.next()).getClass();
        }
    }

    @Override // app.map.layer.BaseTouchHandler
    public final boolean onKeyEvent(TouchEvent touchEvent) {
        // Reports every key event as not consumed.
        return false;
    }
}
