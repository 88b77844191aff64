package app.map.render2;

/**
 * Controls the markers shown on one map. A marker it shows gets a RendererListener, through which
 * the marker reaches the map (mapHolder.map, a MapEngine) to redraw and, while dragged, to convert
 * points and animate.
 */
public final class MarkerController {
    public final MapHolder mapHolder = new MapHolder();

    /** The map the markers are shown on; null until one is attached. */
    public static final class MapHolder {
        public Object map;
    }

    public static final class RendererListener implements AbstractMapRenderer.RenderListener {
        public final MarkerController controller;

        public RendererListener(MarkerController controller) {
            this.controller = controller;
        }
    }
}
