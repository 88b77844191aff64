/*
 * An empty class; CameraRenderer keeps its instances in two lists.
 */
package app.map.render;

public final class RenderListener {}
