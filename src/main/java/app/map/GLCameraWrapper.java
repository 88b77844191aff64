/*
 * Camera subclass that exposes the base destroy as release and copies a TileCamera's state in
 * through the base set.
 */
package app.map;

import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

public final class GLCameraWrapper extends NTNvGLCamera
{
    public final void release()
    {
    super.destroy();
    }
    
    public final void copyFrom(final TileCamera camera)
    {
    super.set(camera);
    }
}
