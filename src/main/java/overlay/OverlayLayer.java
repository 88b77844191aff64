/*
 * Touch-handler layer holding a list of StyleInitializer entries. On each draw it switches the
 * MapRenderer camera to a perspective projection and walks the list under the layer's monitor, as
 * onUnload also does. Key events are never consumed, and load and destroy do nothing.
 */
package overlay;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.touch.TouchEvent;

import java.util.LinkedList;

public final class OverlayLayer extends BaseTouchHandler {

	public final LinkedList<StyleInitializer> pendingLayers;

	/**
	 * コンストラクタ。
	 *
	 * @param renderCallback 描画コールバック
	 */
    public OverlayLayer(final RenderCallback renderCallback) {
        super(renderCallback);
        pendingLayers = new LinkedList<>();
    }

    @Override
    public final synchronized void onDraw(final GraphicContext gl, final RenderCallback callback) {
        GLCameraWrapper camera
                = ((MapRenderer)callback).viewport;
        camera.setProjectionPerspective();
        camera.getTileZoomLevel();
        for (StyleInitializer routeLayer : this.pendingLayers) {
            synchronized (routeLayer) { }
        }
    }

    @Override
    public final boolean onKeyEvent(final TouchEvent touchEvent) {
        return false;
    }

    @Override
    public final synchronized void onDestroy() {
    }

    @Override
    public final void onLoad(final GraphicContext gl) {
    }

    @Override
    public final synchronized void onUnload() {
        for (StyleInitializer layer : this.pendingLayers) {
            layer.getClass();
        }
    }
}
