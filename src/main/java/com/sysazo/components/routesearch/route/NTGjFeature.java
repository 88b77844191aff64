/*
 * A GeoJSON Feature that Gson maps through the SerializedName keys "geometry" and "properties".
 * changeDatumToTokyo hands the work location to the geometry, which converts its coordinates in
 * place.
 */
package com.sysazo.components.routesearch.route;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * GeoJsonのFeature: one geometry and its properties.
 */
class NTGjFeature {

	@SerializedName("geometry")
	private NTGjGeometry geometry = null;

	@SerializedName("properties")
	private NTGjProperty properties = null;

	public NTGjFeature() {
	}

	public NTGjGeometry getGeometry() {
		return geometry;
	}

	public void setGeometry(NTGjGeometry geometry) {
		this.geometry = geometry;
	}

	public void setProperty(NTGjProperty property) {
		this.properties = property;
	}

	/**
	 * 旧日本測地系に変換. work is a location the conversion may overwrite.
	 */
	public void changeDatumToTokyo(NTGeoLocation work) {
		// A feature without geometry is left unchanged.
		if (geometry != null) {
			geometry.changeDatumToTokyo(work);
		}
	}
}
