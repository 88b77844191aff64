package app.map.gl

import map.geometry.RgbaFloatColor

/**
 * The render state GlRenderer keeps: the clear colour and depth, and whether a batch of GL work is
 * open. A clear outside a batch opens one first (see GlRenderer.runInState).
 */
open class OnlineRouteSearcher : ClearValues {

    var clearColor: RgbaFloatColor = RgbaFloatColor(0f, 0f, 0f, 1f)

    override val color: RgbaFloatColor
        get() = clearColor

    override val depth: Float = 1f

    var inBatch: Boolean = false

    /**
     * Clears the colour and/or depth buffer with the current clear values.
     */
    fun clear(color: Boolean, depth: Boolean) {
        ClearScreenAction(this, color, depth).invoke()
    }

    /**
     * Starts a batch; the GL state needs no set-up of its own here.
     */
    open fun beginBatch() = Unit

    /**
     * The state of one renderer, created with nothing cleared and no batch open.
     */
    class GuideData : OnlineRouteSearcher()
}
