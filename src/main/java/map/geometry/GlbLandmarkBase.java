/*
 * Base class holding one mutable NTNvGlb landmark reference for subclasses.
 */
package map.geometry;

import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb;

public abstract class GlbLandmarkBase {
    public NTNvGlb landmark;
}
