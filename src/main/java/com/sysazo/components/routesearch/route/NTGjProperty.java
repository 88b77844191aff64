package com.sysazo.components.routesearch.route;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonのFeatureのプロパティ: the public transport route type of the feature.
 */
class NTGjProperty {

	@SerializedName("type")
	private int type;

	public NTGjProperty() {
	}

	/**
	 * @param type 公共交通のルート形式のコード
	 */
	public NTGjProperty(int type) {
		this.type = type;
	}
}
