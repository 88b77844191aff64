/*
 * Describes an opaque line that can render solid, building GL materials, render settings and a
 * native painter from that flag. Comparison and hashing cover width, colour, solid and
 * anti-aliasing.
 */
package ui.strokestyle

import app.map.gl.ColorMaterial
import app.map.gl.GraphicContext
import app.map.gl.MaterialRenderable
import app.map.gl.Renderable
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter
import map.geometry.RgbaFloatColor

class SolidStrokeStyle(
    rgb: Int,
    width: Float,
    val solid: Boolean
) : StrokeStyle(width) {
    /**
     * Alpha is always forced to 0xFF.
     */
    val color: Int = (rgb or (0xff shl 24))
    @JvmField
    var antiAliased: Boolean = false

    /**
     * Takes width first and defaults solid to true.
     */
    constructor(width: Float, rgb: Int) : this(rgb, width, true)

    override fun createMaterial(g: GraphicContext?): MaterialRenderable? {
        g ?: return null
        return g.createUnlitColorMaterial().apply {
            setColor(RgbaFloatColor(color))
            setLineWidth(width)
            // When solid is false, setSolid is not called, leaving the material's own solid
            // setting unchanged.
            if (solid) {
                setSolid(true)
            }
        }
    }

    override fun applyMaterial(materialInstance: MaterialRenderable) {
        (materialInstance as? ColorMaterial)?.apply {
            setColor(RgbaFloatColor(color))
            materialInstance.setLineWidth(width)
            if (solid) {
                setSolid(true)
            }
        }
    }

    override fun configurePaint(renderable: Renderable) {
        // Unlike the material, the renderable is always given the flag, false included.
        renderable.setSolid(solid)
        renderable.setAntiAliased(antiAliased)
    }

    override fun createPainter(): INTNvGLStrokePainter {
        // Non-solid lines use the colour painter with no dash pattern.
        return if (solid) {
            NTNvGLStrokeSolidPainter(color, width, antiAliased)
        } else {
            NTNvGLStrokeColorPainter(color, width, antiAliased, false)
        }
    }

    override fun hashCode(): Int {
        // Width is truncated and the flags contribute 0 or 1 each.
        return width.toInt() xor color xor (if (solid) 1 else 0) xor (if (antiAliased) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SolidStrokeStyle) return false
        return width == other.width
                && color == other.color
                && solid == other.solid
                && antiAliased == other.antiAliased
    }


}
