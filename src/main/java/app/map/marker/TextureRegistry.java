/*
 * Maps resource ids to a texture plus a count of the sprites holding it.
 */
package app.map.marker;

import app.map.gl.Texture;

import android.util.SparseArray;

public final class TextureRegistry {

    public SparseArray<TextureRef> textures;

    public static final class TextureRef {
        public Texture texture;
        public int refCount;
    }

}
