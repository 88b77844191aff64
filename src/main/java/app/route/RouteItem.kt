package app.route

import app.map.gl.GraphicContext
import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthData
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment

/**
 * One road width link of a [RouteMultiSegment], drawn again on top when its road width is selected.
 */
class RouteItem(val route: NTRoadWidthData) {

	val segment: NTNvLocationSegment = NTNvLocationSegment()

	fun render(graphicContext: GraphicContext, camera: NTNvProjectionCamera, painter: INTNvGLStrokePainter?) {
		segment.render(graphicContext, camera, painter)
	}
}
