package ui.strokestyle

import app.map.gl.GraphicContext
import app.map.gl.MaterialRenderable
import app.map.gl.Renderable
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter

/**
 * How one stroke of a line is drawn, at the given width: as a material for the GL renderables
 * and as a painter for the native line renderer.
 */
abstract class StrokeStyle(val width: Float) {

    /** A new material for this stroke; null without a graphic context. */
    abstract fun createMaterial(g: GraphicContext?): MaterialRenderable?

    /** Sets this stroke's values on a material made by createMaterial. */
    abstract fun applyMaterial(materialInstance: MaterialRenderable)

    /** Sets this stroke's paint on the renderable. */
    abstract fun configurePaint(renderable: Renderable)

    /** A new native painter for this stroke. */
    abstract fun createPainter(): INTNvGLStrokePainter
}
