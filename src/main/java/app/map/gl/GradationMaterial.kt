/*
 * Wraps a native gradation texture material built by GlRenderer.createGradationMaterial. getNative
 * exposes the same handle that destroyMaterial later releases. Each setter forwards straight to
 * the native instance. setTexture, setColor and setGridLineColor make no native call when passed
 * null.
 */
package app.map.gl

import android.graphics.PointF
import app.geo3.IntPoint
import app.util.ensureGles3
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance
import geometry.Mat4
import map.geometry.RgbaFloatColor

class GradationMaterial(
    native: NativeGL3GradationTextureMaterialInstance
) : MaterialRenderable {
    val nativeMaterial = native

    override fun getNative(): NativeIMaterialInstance = nativeMaterial

    var alpha: Float
        get() = throw IllegalAccessError()
        set(value) = Unit
    var smoothness: Float
        get() = throw IllegalAccessError()
        set(value) = Unit
    var borderWidth: Float
        get() = throw IllegalAccessError()
        set(value) = Unit
    var worldToPixelScale: PointF
        get() = throw IllegalAccessError()
        set(value) = Unit

    /**
     * Passes the texture's native handle on, then calls ensureGles3 on the texture. A null texture
     * does neither.
     */
    fun setTexture(texture: Texture?) {
        texture?.let {
            nativeMaterial.setTexture(it.getNative())
        }

        texture?.ensureGles3()
    }

    /**
     * index chooses which gradation color slot is set and is passed through unchecked.
     */
    fun setColor(index: Int, color: RgbaFloatColor?) {
        if (color != null) {
            nativeMaterial.setColor(index, color)
        }
    }

    fun setGridLineColor(color: RgbaFloatColor?) {
        if (color != null) {
            nativeMaterial.setGridLineColor(color)
        }
    }

    fun setGridLineEnabled(enabled: Boolean) {
        nativeMaterial.setGridLineEnabled(enabled)
    }

    fun setGridLineWidth(width: Float) {
        nativeMaterial.setGridLineWidth(width)
    }

    fun setGridLineGap(gap: Float) {
        nativeMaterial.setGridLineGap(gap)
    }

    /**
     * Both split counts go to the native material in one call, unchecked.
     */
    fun setSplit(dataSplit: IntPoint, textureSplit: IntPoint) {
        nativeMaterial.setSplit(dataSplit, textureSplit)
    }

    fun setCamera(camera: NTNvProjectionCamera) {
        nativeMaterial.setCamera(camera)
    }

    companion object {
        init {
            val values = FloatArray(16)
            Mat4.IDENTITY.values.copyInto(values, 0, 0, 14)
        }
    }
}
