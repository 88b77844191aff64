package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.search.PublicTransportSection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class NTGeoJson implements Type {

	private double[] bbox = null;
	private List<NTGjFeature> features = null;

	public NTGeoJson() {
	}

	/**
	 * 緯度経度情報からGeoJson情報を生成する
	 *
	 * @param locations 緯度経度
	 * @param type      公共交通のルート形式
	 * @return constructed GeoJson object
	 */
	public static NTGeoJson createGeoJsonFromLocations(ArrayList<NTGeoLocation> locations, PublicTransportSection.PublicTransType type) {
		// Produces exactly one feature and leaves bbox null. type must be non-null because its
		// code is read.
		NTGeoJson geojson = new NTGeoJson();
		{
			geojson.features = new ArrayList<>();
			NTGjFeature feature = new NTGjFeature();
			feature.setGeometry(new NTGjGeometry(locations));
			feature.setProperty(new NTGjProperty(type.code));
			geojson.features.add(feature);
		}
		return geojson;
	}

	/**
	 * 旧日本測地系に変換
	 */
	public void changeDatumToTokyo() {
		// A bbox, which is optional, holds four entries ordered longitude, latitude, longitude,
		// latitude; features must be non-null. Each corner is converted separately. location.set
		// takes latitude first, hence the swapped indices.
		NTGeoLocation location = new NTGeoLocation();
		if (bbox != null) {
			location.set(bbox[1], bbox[0]);
			NTLocationUtil.transLocationTokyo(location);
			bbox[0] = location.getLongitude();
			bbox[1] = location.getLatitude();
			location.set(bbox[3], bbox[2]);
			NTLocationUtil.transLocationTokyo(location);
			bbox[2] = location.getLongitude();
			bbox[3] = location.getLatitude();
		}

		for (NTGjFeature feature : features) {
			feature.changeDatumToTokyo(location);
		}
	}

	/**
	 * BBOX情報を取得する
	 *
	 * @return BBOX
	 */
	public double[] getBounds() {
		return bbox;
	}

	/**
	 * Features情報を取得する
	 *
	 * @return Features
	 */
	public List<NTGjFeature> getFeatures() {
		return features;
	}
}
