package com.sysazo.components.routesearch.route;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GeoJsonのLineStringジオメトリ. Each position holds the longitude, then the latitude.
 */
class NTGjGeometry {

	private static final String TYPE_LINE_STRING = "LineString";

	@SerializedName("type")
	private String type = TYPE_LINE_STRING;

	@SerializedName("coordinates")
	private List<double[]> coordinates = null;

	public NTGjGeometry() {
	}

	/**
	 * @param locations 緯度経度 (in order along the line)
	 */
	public NTGjGeometry(List<NTGeoLocation> locations) {
		coordinates = new ArrayList<>(locations.size());
		for (NTGeoLocation location : locations) {
			coordinates.add(new double[]{location.getLongitude(), location.getLatitude()});
		}
	}

	public List<double[]> getCoordinates() {
		return coordinates;
	}

	/**
	 * 旧日本測地系に変換. work is overwritten with each position in turn.
	 */
	public void changeDatumToTokyo(NTGeoLocation work) {
		if (coordinates == null) {
			return;
		}
		for (double[] position : coordinates) {
			work.set(position[1], position[0]);
			NTLocationUtil.transLocationTokyo(work);
			position[0] = work.getLongitude();
			position[1] = work.getLatitude();
		}
	}
}
