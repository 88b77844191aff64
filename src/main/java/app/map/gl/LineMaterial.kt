/*
 * Like ColorMaterial, redeclares the width, shift and zoom setters without bodies, so a dashed
 * line material cannot fall back on MaterialRenderable's empty defaults.
 */
package app.map.gl

import android.graphics.PointF
import map.geometry.RgbaFloatColor

/**
 * A line material with a dash pattern (DashedLineMaterial).
 */
interface LineMaterial : MaterialRenderable {
    fun setColor(color: RgbaFloatColor?)
    fun setWorldToPixelScale(worldToPixelScale: PointF)
    fun setDashIntervals(floatArray: FloatArray)
    override fun setDecimalZoomLevel(level: Float)
    override fun setLineWidth(width: Float)
    override fun setLineLeftShift(shift: Float)
}
