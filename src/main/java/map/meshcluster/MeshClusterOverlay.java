/*
 * Map layer that draws mesh cluster lines and turns a tap into a click on the nearest cluster.
 * Each frame, onDraw copies the registered layers into the active list and rebuilds a
 * priority-sorted list of visible line infos. It then renders every layer for each info and
 * painter. A tap is mapped through the camera saved by onDraw and tested against the active layers
 * using the last frame's sorted list, so clicks rely on a draw having run.
 */
package map.meshcluster;

import app.util.CollectionFactory;

import app.geo2.GeoUtils;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.touch.TouchEvent;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import map.geometry.MillSecRect;

public final class MeshClusterOverlay extends BaseTouchHandler {

	/**
	 * Tap tolerance of 28 dp, for example 56 px at density 2.0.
	 */
	public final int iconSizePx;
	public final NTNvCamera camera;

	public final List<ClusterLayer> registeredLayers = CollectionFactory.newList();
	public final List<ClusterLayer> activeLayers     = CollectionFactory.newList();

	/**
	 * Maps each line info to its stroke painters. Insertion order is kept, and the stable sort
	 * preserves it among infos of equal priority.
	 */
	public final LinkedHashMap clustersByInfo = new LinkedHashMap();
	public final ArrayList sortedInfos        = new ArrayList();

	public MeshClusterOverlay(Context context, RenderCallback callback) {
		super(callback);
		iconSizePx = (int)(context.getResources().getDisplayMetrics().density * 28f);
		camera = new NTNvCamera();
	}

	@Override
	public void onLoad(GraphicContext context) {}

	@Override
	public void onUnload() {}

	@Override
	public synchronized void onDraw(GraphicContext context, RenderCallback callback) {
		// This copy of the viewport is what onKeyEvent uses to map touch points, so taps follow
		// the last drawn frame.
		camera.set(((MapRenderer)callback).viewport);
		((MapRenderer)callback).viewport.setProjectionPerspective();

		activeLayers.clear();
		activeLayers.addAll(registeredLayers);

		if (activeLayers == null || activeLayers.isEmpty()) return;
		if (clustersByInfo == null || clustersByInfo.isEmpty()) return;

		sortedInfos.clear();
		// Rebuilt every frame from clustersByInfo.
		sortedInfos.addAll(clustersByInfo.keySet());

		// Hidden infos are removed here, so they are neither drawn nor reachable by taps.
		Iterator<NTMeshClusterLineInfo> iterator = sortedInfos.iterator();
		while (iterator.hasNext()) {
			if (!iterator.next().isVisible()) {
				iterator.remove();
			}
		}

		try {
			// Ascending priority, so higher-priority lines are drawn last. If the sort throws, the
			// list is used in whatever order it was left.
			Collections.sort(sortedInfos, priorityComparator);
		} catch (IllegalArgumentException e) {}

		for(NTMeshClusterLineInfo info : (ArrayList<NTMeshClusterLineInfo>)sortedInfos) {
			// Every layer draws once per painter, so an info with two painters has its segments
			// drawn twice.
			for (INTNvGLStrokePainter painter : (List<INTNvGLStrokePainter>)clustersByInfo.get(info)) {
				for(ClusterLayer layer : activeLayers) {
					layer.render(context, ((MapRenderer)callback).viewport, info, painter);
				}
			}
		}
	}

	@Override
	public synchronized boolean onKeyEvent(TouchEvent event) {
		// Only touch-up events are handled, and only while some cluster info is registered.
		if (clustersByInfo.isEmpty() || event.action != TouchEvent.Action.TOUCH_UP) {
			return false;
		}
		if (camera.getSkyRect().contains(event.position.x, event.position.y)) {
			return false;
		}
		if (event.action == TouchEvent.Action.TOUCH_UP) {
			NTGeoLocation location = camera.clientToWorld(new PointF(event.position.x, event.position.y));
			return dispatchClickAt(location);
		}
		return false;
	}

	public boolean dispatchClickAt(NTGeoLocation location) {

		// Half the icon size scaled by the degree factor for the current zoom and tile size. With
		// 56 px and factor f, the square extends 28f on each side.
		double degrees = (double)iconSizePx * GeoUtils.metersToDegrees(
			camera.getTileZoomLevel(), camera.getTileSize(), location) / 2.0;

		MillSecRect hitArea = new MillSecRect(
			new NTGeoLocation(location.getLatitude() - degrees, location.getLongitude() - degrees),
			new NTGeoLocation(location.getLatitude() + degrees, location.getLongitude() + degrees));

		// Search from the highest priority line downwards
		ArrayList searchOrder = new ArrayList(sortedInfos);
		Collections.reverse(searchOrder);

		// Layers are tried in registration order, and the first layer with any hit wins, even if a
		// later layer holds a closer segment.
		for(ClusterLayer layer : activeLayers) {
			synchronized (layer) {
				if (layer.enabled && !layer.segmentsByInfo.isEmpty()) {
					LinkedList hits = new LinkedList();
					ClusterSegment nearestSegment = null;
					// Distances are compared across all infos of this layer, so the closest
					// segment wins regardless of priority. On a tie, the strict test keeps the
					// earlier, higher-priority one.
					int minDistance = Integer.MAX_VALUE;
					NTGeoLocation nearest = null;

					for(NTMeshClusterLineInfo info : (ArrayList<NTMeshClusterLineInfo>)searchOrder) {
						if (!layer.segmentsByInfo.containsKey(info)) continue;

						hits.clear();
						for(ClusterSegment segment : (List<ClusterSegment>)layer.segmentsByInfo.get(info)) {
							if (segment.intersects(hitArea)) {
								hits.add(segment);
							}
						}
						for(ClusterSegment segment : (LinkedList<ClusterSegment>)hits) {
							NTGeoLocation nearestLocation = NTLocationUtil.calcNearestLocation(
								location, segment.locations);
							int distance = NTLocationUtil.getDistance(location, nearestLocation);
							if (distance < minDistance) {
								nearestSegment = segment;
								nearest        = nearestLocation;
								minDistance    = distance;
							}
						}
					}
					if (nearestSegment != null && nearest != null) {
						ClusterLayer.MeshClusterClickListener listener = layer.listener;
						if (listener != null) {
							listener.onClickMeshCluster(nearestSegment.clusterData, nearest);
						}
						// A hit returns true even when no listener is set.
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		camera.destroy();
	}

	public final PriorityComparator priorityComparator = new PriorityComparator();
}
