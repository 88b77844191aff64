/*
 * Draws every route in points each frame, once per stroke painter, in painter order. The frame
 * first switches the viewport to a perspective projection. It then copies points into
 * visiblePoints and renders each entry's segment with each painter. Both the copy and the
 * rendering happen while holding the points monitor, and removePoint locks the same monitor. Each
 * entry is also locked while it renders.
 */
package route;

import app.util.CollectionFactory;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.layer.BaseTouchHandler;

import app.map.touch.TouchEvent;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// ルートレイヤ
public final class RouteLayer extends BaseTouchHandler {

	public final List<RouteEntry> points	 = CollectionFactory.newList(); // 全ルート
	public final LinkedList visiblePoints = new LinkedList(); // 描画対象ルート
	public final ArrayList painters = new ArrayList();

	public RouteLayer(RenderCallback callback) {
		super(callback);
	}

	@Override public final void onLoad(GraphicContext gctx) {}

	@Override
	public final void onDraw(GraphicContext gctx, RenderCallback callback) {
		// With no painters, the method returns before the projection is changed or any entry is
		// read.
		if (this.painters.isEmpty()) return;
		MapRenderer renderer = (MapRenderer)callback;

		renderer.viewport.setProjectionPerspective();

		// Because the whole copy-and-draw pass holds this lock, a removePoint call from another
		// thread waits until the frame is finished.
		synchronized (this.points) {
			// 描画対象を一時バッファにコピー
			this.visiblePoints.clear();
			this.visiblePoints.addAll(this.points);

			// すべてのペインタに対し、描画対象ルートをレンダするループ
			for (INTNvGLStrokePainter painter : (ArrayList<INTNvGLStrokePainter>) this.painters) {
				// すべてのルートに対して上記ペインタを使ってレンダ
				for (RouteEntry entry : (LinkedList<RouteEntry>) this.visiblePoints) {
					GLCameraWrapper cam = renderer.viewport;
					NTFloorData fl = renderer.getFloorData();
					synchronized(entry) {
						// The floor is checked inside the loop, but an indoor floor skips every
						// entry. As a result, no route is drawn while the floor reports indoor.
						if (fl.isIndoor()) continue;
						if(null == painter) continue;
						entry.segment.render(gctx, cam, painter);
					}
				}
			}
		}
	}

	public final void removePoint(RouteEntry entry){
		synchronized(this.points){
			this.points.remove(entry);
		}

	}

	@Override public final void onUnload() {}
	@Override public final void onDestroy() {}

	@Override
	public final boolean onKeyEvent(TouchEvent event) {
		return false;
	}
}
