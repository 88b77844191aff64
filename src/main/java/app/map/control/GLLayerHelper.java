package app.map.control;

import app.map.MapRenderer;

/**
 * Gives the GL managers and fragments access to the renderer that owns them.
 */
public final class GLLayerHelper {
    public MapRenderer renderer;
}
