package app.map.meshloader;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

/**
 * Map layer drawn from the shared mesh loader (the 3D building meshes). Stand-in: its renderer is
 * not part of this build, so it draws nothing (see InactiveLayer); it keeps its enabled state.
 */
public final class MeshLoaderLayer extends InactiveLayer {
    public final INTNvMeshLoader meshLoader;
    public boolean enabled;

    public MeshLoaderLayer(INTNvMeshLoader meshLoader, RenderCallback renderer) {
        super(renderer);
        this.meshLoader = meshLoader;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
