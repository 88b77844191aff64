/*
 * Base class that holds one mutable NTNvFbxes model reference for subclasses.
 */
package map.geometry;

import com.sysazo.components.map3.render.ndk.gl.objes.NTNvFbxes;

public abstract class FbxModelBase {
    public NTNvFbxes fbxModel;
}
