/*
 * TextureOptions defaults to clamp-to-edge wrapping and linear filtering on both axes.
 * GlRenderer.createTexture maps these four enums directly to GL texture parameters. The options
 * compare by value, so two instances with equal fields are equal and hash alike, and can be
 * compared between textures or used as map keys.
 */
package app.map.gl

import android.graphics.Bitmap
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Texture2D

/**
 * Abstraction over a 2D GL texture: the GL id and size, its options, and the engine-side handle.
 */
interface Texture {
    fun getTexFormat(): Int
    fun getTexId(): Int
    fun getTexWidth(): Int
    fun getTexHeight(): Int
    fun updateFromBitmap(graphicContext: GraphicContext, bitmap: Bitmap): Boolean
    fun getOptions(): TextureOptions?
    fun getNative(): NativeGL3Texture2D
    class TextureOptions(
        val wrapS: TextureWrap = TextureWrap.CLAMP_TO_EDGE,
        val wrapT: TextureWrap = TextureWrap.CLAMP_TO_EDGE,
        val minFilter: FilterMode = FilterMode.LINEAR,
        val magFilter: FilterMode = FilterMode.LINEAR
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is TextureOptions &&
                    wrapS == other.wrapS &&
                    wrapT == other.wrapT &&
                    minFilter == other.minFilter &&
                    magFilter == other.magFilter
        }

        /**
         * Combines the four fields with the usual 31 multiplier, in the same order and over the
         * same fields that equals checks.
         */
        override fun hashCode(): Int {
            var result = wrapS.hashCode()
            result = 31 * result + wrapT.hashCode()
            result = 31 * result + minFilter.hashCode()
            result = 31 * result + magFilter.hashCode()
            return result
        }

        override fun toString(): String {
            return "TextureOptions(wrapS=$wrapS, wrapT=$wrapT, minFilter=$minFilter, magFilter=$magFilter)"
        }
    }
}
