/*
 * One route, held as its combined multi-segment for drawing plus an untyped list of locations.
 */
package route;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;

public final class RouteEntry {

	public NTNvMultiSegment segment; // すべてのセグメントの集合
	public ArrayList locations;

}
