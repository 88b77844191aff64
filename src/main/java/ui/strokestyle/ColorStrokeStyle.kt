/*
 * Describes a coloured, optionally dashed line and turns it into GL materials, render settings and
 * a native stroke painter. Equal styles compare and hash by width, colour, dash array contents and
 * anti-aliasing.
 */
package ui.strokestyle

import app.map.gl.GraphicContext
import app.map.gl.LineMaterial
import app.map.gl.MaterialRenderable
import app.map.gl.Renderable
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter
import map.geometry.RgbaFloatColor

class ColorStrokeStyle(width: Float, val gradientStops: FloatArray?, rgb: Int) : StrokeStyle(width) {
    /**
     * The alpha byte is forced to 0xFF, so colour is always opaque: 0x00FF0000 becomes 0xFFFF0000.
     */
    val color: Int = rgb or (0xff shl 24)
    @JvmField
    var antiAliased: Boolean = false

    override fun createMaterial(g: GraphicContext?): MaterialRenderable? {
        // Without a graphic context no material is created.
        g ?: return null
        return g.createUnlitColorDashMaterial().apply {
            setColor(RgbaFloatColor(color))
            setLineWidth(width)
            gradientStops?.let { setDashIntervals(it) }
        }
    }

    override fun applyMaterial(materialInstance: MaterialRenderable) {
        (materialInstance as? LineMaterial)?.apply {
            setColor(RgbaFloatColor(color))
            materialInstance.setLineWidth(width)
            gradientStops?.let { setDashIntervals(it) }
        }
    }

    override fun configurePaint(renderable: Renderable) {
        // This style never renders as solid.
        renderable.setSolid(false)
        renderable.setAntiAliased(antiAliased)
    }

    override fun createPainter(): INTNvGLStrokePainter {
        // gradientStops is the dash pattern; it needs at least two intervals. Null or a single one falls back to a plain colour.
        return if (gradientStops != null && gradientStops.size > 1) {
            NTNvGLStrokeColorPainter(color, width, antiAliased, gradientStops)
        } else {
            NTNvGLStrokeColorPainter(color, width, antiAliased, false)
        }
    }

    override fun hashCode(): Int {
        // Width is truncated to an int, so 2.2 and 2.8 hash alike; equal styles still hash
        // equally.
        return width.toInt() xor color xor gradientStops.contentHashCode() xor antiAliased.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ColorStrokeStyle) return false
        return width == other.width
                && color == other.color
                && gradientStops.contentEquals(other.gradientStops)
                && antiAliased == other.antiAliased
    }
}
