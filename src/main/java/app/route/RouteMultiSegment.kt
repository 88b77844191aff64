/*
 * Wraps a native multi-segment route line together with its style and items, and skips drawing on
 * indoor floors.
 */
package app.route

import android.content.Context
import app.map.gl.GraphicContext
import com.sysazo.components.common.location.NTFloorData
import com.sysazo.components.map3.render.manager.roadwidth.tool.NTRoadWidthLineStyle
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment

class RouteMultiSegment(mContext: Context) {

	val segment: NTNvMultiSegment = NTNvMultiSegment()
	val items: ArrayList<RouteItem> = ArrayList()

	var lineStyle: NTRoadWidthLineStyle = NTRoadWidthLineStyle(mContext)

	/**
	 * Synchronized on this instance, so concurrent render calls on the same segment run one at a
	 * time. A null painter is passed through unchanged.
	 */
	@Synchronized
	fun render(graphicContext: GraphicContext, camera: NTNvProjectionCamera, data: NTFloorData, painter: INTNvGLStrokePainter?) {
		// Segments are not drawn on indoor floors
		if (data.isIndoor) {
			return
		}

		segment.render(graphicContext, camera, painter)
	}
}
