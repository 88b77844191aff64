/*
 * Connects a GLSurfaceView to a GlRenderer engine that is built once from the Android context and
 * reused across GL context recreation. A new context clears the engine converter's serializer and
 * format, unloads native and map state, clears cached mesh textures and reloads the root layer. A
 * size change sets the viewport and refreshes layers. Both callbacks cast this to MapRenderer, so
 * a subclass must be one. Each frame goes to render, under the static renderLock when it can be
 * taken.
 */
package app.map;

import app.map.gl.GlRenderer;
import app.map.gl.GraphicContext;
import app.map.gl.SerializerConverter;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseGLRenderer implements GLSurfaceView.Renderer {
    public static final ReentrantLock renderLock = new ReentrantLock();

    public final GlRenderer engine;

    /**
     * Invoked when the GL context is (re)created.
     * Releases internal resources and reloads the root layer.
     */
    @Override
    public final void onSurfaceCreated(final GL10 gl, final EGLConfig glConfig) {
    final GlRenderer engine = this.engine;
    final SerializerConverter converter = engine.getConverter();
    converter.setSerializer(null);
    converter.setFormat(null);
    engine.getNativeContext().unload();
    final MapRenderer renderer = (MapRenderer) this;
        // The renderer's monitor, also taken by onSurfaceChanged, keeps a layer refresh from
        // interleaving with this unload and reload; the root layer is unloaded before being loaded
        // again.
        synchronized (renderer) {
            renderer.mapContext.unload();
            renderer.meshCache.textures.clear();
            renderer.rootLayer.onUnload();
            renderer.rootLayer.onLoad(this.engine);
        }
    }

    /**
     * Invoked when the surface has changed.
     */
    @Override
    public final void onSurfaceChanged(final GL10 gl, final int width, final int height) {
    GLES20.glViewport(0, 0, width, height);
    final MapRenderer renderer = (MapRenderer) this;
        synchronized (renderer) {
            renderer.refreshLayers();
        }
    }

    /**
     * Invoked for each frame.
     * Waits up to 300 ms for the drawing lock and invokes [render]; renders without the lock on timeout.
     */
    @Override
    public final void onDrawFrame(final GL10 gl) {
    final ReentrantLock lock = renderLock;
    final boolean locked;
    try {
        locked = lock.tryLock(300L, TimeUnit.MILLISECONDS);
    } catch (final InterruptedException ignored) {
        return;
    }
    final GlRenderer engine = this.engine;
        // A timeout still draws the frame without the lock, so a long holder slows frames instead
        // of stopping them; unlock runs only on the branch that acquired it.
        if (locked) {
            this.render(engine);
            lock.unlock();
        } else {
            this.render(engine);
        }
    }
    
    public abstract void render(final GraphicContext graphics);
    
    public BaseGLRenderer(final Context context)
    {
    this.engine = new GlRenderer(context);
    }
}
