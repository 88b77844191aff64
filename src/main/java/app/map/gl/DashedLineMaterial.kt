/*
 * Adapts a native unlit dashed-line material to the LineMaterial interface. Every setter forwards
 * its value straight to the wrapped native instance, and getNative hands that same instance to
 * callers that need the native form.
 */
package app.map.gl

import android.graphics.PointF
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitColorDashMaterialInstance
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance
import geometry.Mat4
import map.geometry.RgbaFloatColor

class DashedLineMaterial(parameter: NativeGL3UnlitColorDashMaterialInstance) : LineMaterial {

    private val nativeMaterial: NativeGL3UnlitColorDashMaterialInstance

    init {
        nativeMaterial = parameter
    }

    override fun setColor(color: RgbaFloatColor?) {
        // A null colour returns early, so the native colour keeps its previous value.
        nativeMaterial.setColor(color ?: return)
    }

    override fun getNative(): NativeIMaterialInstance? = nativeMaterial

    override fun setWorldToPixelScale(worldToPixelScale: PointF) {
        nativeMaterial.setWorldToPixelScale(worldToPixelScale)
    }

    override fun setDashIntervals(floatArray: FloatArray) {
        nativeMaterial.setDashIntervals(floatArray)
    }

    override fun setDecimalZoomLevel(level: Float) {
        nativeMaterial.setDecimalZoomLevel(level)
    }

    override fun setLineWidth(width: Float) {
        nativeMaterial.setLineWidth(width)
    }

    override fun setLineLeftShift(shift: Float) {
        nativeMaterial.setLineLeftShift(shift)
    }

    companion object {
        init {
            val matrix = FloatArray(16)
            Mat4.IDENTITY.values.copyInto(matrix, 0, 0, 14)
        }
    }
}
