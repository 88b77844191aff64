/*
 * Wraps a native GL texture, keeping its allocated size fixed and tracking the size of the last
 * bitmap copied into it. updateFromBitmap writes into the existing storage rather than
 * reallocating it.
 */
package app.map.gl

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Texture2D

class Texture2DWrapper(
    private val nativeTexture: NativeGL3Texture2D,
    private val info: Texture.TextureOptions?
) : Texture {

    private val texturePtr: Int = nativeTexture.texturePtr
    private val texWidth: Int = nativeTexture.texWidth
    private val texHeight: Int = nativeTexture.texHeight
    /**
     * Holds the full allocated size until a bitmap is uploaded.
     */
    private var currentWidth: Int = texWidth
    private var currentHeight: Int = texHeight

    // Width of the last uploaded bitmap
    override fun getTexId(): Int = currentWidth

    // Height of the last uploaded bitmap
    override fun getTexFormat(): Int = currentHeight

    override fun getOptions(): Texture.TextureOptions? = info

    override fun updateFromBitmap(graphicContext: GraphicContext, bitmap: Bitmap): Boolean {
        // A bitmap larger than the texture in either dimension is refused. With a 256x256 texture,
        // a 300x100 bitmap returns false and nothing changes, while a 200x100 bitmap is copied to
        // the top-left corner of level 0 and the current size becomes 200x100.
        if (texWidth >= bitmap.getWidth() && texHeight >= bitmap.getHeight()) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturePtr)
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
            // Unbinds afterwards so the texture is not left bound on texture unit 0.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

            currentWidth = bitmap.getWidth()
            currentHeight = bitmap.getHeight()
            return true
        }
        return false
    }

    override fun getNative(): NativeGL3Texture2D = nativeTexture

    override fun getTexHeight(): Int = texHeight

    override fun getTexWidth(): Int = texWidth

    companion object
}
