/*
 * Location segment for one mesh cluster. It keeps the cluster data and its points as geographic
 * locations, which the overlay uses for nearest-point hit tests.
 */
package map.meshcluster;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.List;

public final class ClusterSegment extends NTNvLocationSegment {

	public final NTMeshClusterData clusterData;
	public List<NTGeoLocation> locations;

	public ClusterSegment(NTMeshClusterData data) {
		super();

		clusterData = data;
		setTolerance(1800);
		setReductZoomLevel(13f);
	}

	@Override
	public void setLocationIntegerList(List<List<Integer>> list) {
		super.setLocationIntegerList(list);

		locations = new ArrayList();
		for(List<Integer> xy : list) {
			// Element 1 of each pair is passed as NTGeoLocation's first argument and element 0 as
			// its second, so the pair order is swapped.
			locations.add(new NTGeoLocation(xy.get(1), xy.get(0)));
		}
	}

	@Override
	public void setLocationList(List<NTGeoLocation> list) {
		super.setLocationList(list);

		// The caller's list is kept by reference, so later changes to it show up in hit tests.
		locations = list;
	}
}
