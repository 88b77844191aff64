package app.map.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable;

/**
 * A shape a map data source tests touches against. When the native collider reports it nearest
 * to a touch, onCollided is called with what was found.
 */
public interface Collidable {

    NativeICollidable getNative();

    void destroy();

    void onCollided(NearestFeature feature);

    /** Told when one of its collidables is touched. */
    interface Listener {
        void onCollided(NearestFeature feature);
    }

    /** Told the location of the feature nearest to a touch. */
    interface LocationCallback {
        void onLocationChanged(NearestFeature feature);
    }
}
