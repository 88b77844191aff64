/*
 * Forwards GLSurfaceView's surface-created, surface-changed and draw callbacks to the map engine
 * of the listener's map view, passing null for the GL10 argument, and does nothing once the
 * listener has been released.
 */
package app.map.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SurfaceRenderer implements GLSurfaceView.Renderer {
    public final MapGLSurfaceView owner;

    public SurfaceRenderer(MapGLSurfaceView owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        RenderSurface.RenderListener listener = owner.listener;
        // The listener is read once into a local, so a release during the call cannot null it
        // between the check and the use.
        if(listener != null) {
            ((MapTouchHandler) listener).mapView.mapEngine.onSurfaceCreated(null, config);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        RenderSurface.RenderListener listener = owner.listener;
        if(listener != null) {
            ((MapTouchHandler) listener).mapView.mapEngine.onSurfaceChanged(null, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing rendering during the draw keeps RenderTask from advancing animation until this
        // frame ends.
        owner.rendering = false;
        RenderSurface.RenderListener listener = owner.listener;
        if(listener != null) {
            ((MapTouchHandler) listener).mapView.mapEngine.onDrawFrame(null);
        }
        owner.rendering = true;
    }
}
