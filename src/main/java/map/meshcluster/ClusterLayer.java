/*
 * Groups cluster line segments by their line info and draws one info's group at a time through a
 * shared multi-segment. addSegment, destroy and render synchronize on the layer. The overlay also
 * locks the layer while hit-testing its segments, so changes, rendering and hit tests never
 * overlap.
 */
package map.meshcluster;

import app.map.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterData;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ClusterLayer {

	public final NTNvMultiSegment multiSegment = new NTNvMultiSegment();
	public final HashMap segmentsByInfo        = new HashMap();

	public boolean enabled;
	public MeshClusterClickListener listener;

	public synchronized void addSegment(NTMeshClusterLineInfo info, ClusterSegment segment) {
		// Segments for an info that is already present are appended in order, and duplicates are
		// kept.
		if (segmentsByInfo.containsKey(info)) {
			((List<ClusterSegment>)segmentsByInfo.get(info)).add(segment);
		} else {
			ArrayList segments = new ArrayList();
			segments.add(segment);
			segmentsByInfo.put(info, segments);
		}
	}

	/**
	 * Destroys every segment, clears the map, then destroys the multi-segment. A later render
	 * returns early because the map is empty.
	 */
	public synchronized void destroy() {
		for(Map.Entry<NTMeshClusterLineInfo, List<ClusterSegment>> entry :
			(Set<Map.Entry<NTMeshClusterLineInfo, List<ClusterSegment>>>)segmentsByInfo.entrySet()) {

			for(ClusterSegment segment : entry.getValue()) {
				segment.destroy();
			}
		}
		segmentsByInfo.clear();
		multiSegment.destroy();
	}

	public synchronized void render(GraphicContext context, NTNvProjectionCamera camera,
		NTMeshClusterLineInfo info, INTNvGLStrokePainter painter) {

		if (camera == null || painter == null) {
			return;
		}
		if (segmentsByInfo.isEmpty() || !segmentsByInfo.containsKey(info)) {
			return;
		}
		// The multi-segment is refilled on every call, so it only holds the segments of the info
		// being drawn.
		multiSegment.clear();
		for(ClusterSegment segment : (List<ClusterSegment>)segmentsByInfo.get(info)) {
			multiSegment.addSegment(segment);
		}
		multiSegment.render(context, camera, painter);
	}

	public static interface MeshClusterClickListener {
		public abstract void onClickMeshCluster(NTMeshClusterData data, NTGeoLocation location);
	}
}
