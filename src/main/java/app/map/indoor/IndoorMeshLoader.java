package app.map.indoor;

import app.map.IndoorLoaderListener;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

/**
 * Feeds the indoor map loader's meshes to the native renderer. Stand-in: the native indoor mesh
 * loader is not part of this build, so meshLoader has no native handle and update loads nothing.
 */
public final class IndoorMeshLoader {
    /** May be null: the map access may have no indoor loader. */
    public final INTMapIndoorLoader loader;
    public final IndoorLoaderListener listener;
    public final INTNvMeshLoader meshLoader = new INTNvMeshLoader() {
        @Override
        public void destroy() {
        }

        @Override
        public long getNative() {
            return 0L;
        }
    };
    /** The loader the map view destroys with the map. */
    public final INTNvMeshLoader source = meshLoader;

    public IndoorMeshLoader(INTMapIndoorLoader loader, IndoorLoaderListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    /** Called each frame with the mesh ids in view. */
    public void update(String[] meshIds) {
    }
}
