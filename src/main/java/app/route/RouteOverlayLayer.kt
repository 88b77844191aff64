/*
 * Draws route segments as a map layer. Each frame it copies the shared segment list under a lock,
 * draws every segment with its border painter, then with its normal painter, and finally draws the
 * items that match roadWidthId with two painters. Painters are looked up by each segment's line
 * style. removeMultiSegment takes the same lock, so a removal cannot interleave with a frame.
 */
package app.route

import app.util.CollectionFactory
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.gl.GraphicContext
import app.map.layer.BaseTouchHandler
import app.map.touch.TouchEvent
import android.content.Context
import com.sysazo.components.map3.render.manager.roadwidth.tool.NTRoadWidthLineStyle
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock

class RouteOverlayLayer(mContext: Context, env: RenderCallback) : BaseTouchHandler(env) {

	val normalPainters: MutableMap<NTRoadWidthLineStyle, INTNvGLStrokePainter?> = LinkedHashMap()
	val borderPainters: MutableMap<NTRoadWidthLineStyle, INTNvGLStrokePainter?> = LinkedHashMap()

	var primaryPainter: INTNvGLStrokePainter? = null
	var secondaryPainter: INTNvGLStrokePainter? = null

	val multiSegments: MutableList<RouteMultiSegment> = CollectionFactory.newList()
	val drawQueue: LinkedList<RouteMultiSegment> = LinkedList()
	val lock = ReentrantLock()

	var roadWidthId: String? = null


	override fun onLoad(graphicContext: GraphicContext) {}

	override fun onDraw(graphicContext: GraphicContext, env: RenderCallback) {
		// Nothing is drawn until both painter maps hold at least one style.
		if (normalPainters.isEmpty() || borderPainters.isEmpty()) {
			return
		}

		// Assumes env is a MapRenderer, and any other RenderCallback makes this cast throw.
		val camera = (env as MapRenderer).viewport
		camera.setProjectionPerspective()

		lock.lock()
		try {
			// Work on a snapshot of the segments taken under the lock
			drawQueue.clear()
			drawQueue.addAll(multiSegments)

			// Border pass first, then the normal pass on top of it
			drawQueue.forEach { segment ->
				val painter = borderPainters[segment.lineStyle]
				if (painter != null) {
					segment.render(graphicContext, env.viewport, env.getFloorData(), painter)
				}
			}
			drawQueue.forEach { segment ->
				val painter = normalPainters[segment.lineStyle]
				if (painter != null) {
					segment.render(graphicContext, env.viewport, env.getFloorData(), painter)
				}
			}

			// Items of the selected road width are drawn last
			drawQueue.forEach { segment ->
				if (roadWidthId == null) {
					return
				}

				val items = segment.items.filter { item -> item.route.roadWidthId == roadWidthId }

				items.forEach { item ->
					item.render(graphicContext, env.viewport, secondaryPainter)
					item.render(graphicContext, env.viewport, primaryPainter)
				}
			}

		} finally {
			lock.unlock()
		}
	}

	override fun onUnload() {}

	override fun onDestroy() {}

	override fun onKeyEvent(event: TouchEvent): Boolean {
		return false
	}

	fun removeMultiSegment(multiSegment: RouteMultiSegment) {
		lock.lock()
		try {
			multiSegments.remove(multiSegment)
		} finally {
			lock.unlock()
		}
	}
}
