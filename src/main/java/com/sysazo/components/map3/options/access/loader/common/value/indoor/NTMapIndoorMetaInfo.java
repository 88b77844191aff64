/*
 * Indoor map meta info parsed from JSON: the parser reads the serial field, and the full source
 * text is kept alongside it. Equality, hash and validity all depend on the serial alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

public class NTMapIndoorMetaInfo {

	@GeoJsonProperty("serial")
	private String mSerial = null;

	private String mMetaJson = null;

	/**
	 * 屋内地図メタ情報生成メソッド
	 * @param metaJson
	 * @return 屋内地図メタ情報データのインスタンス
	 */
	public static NTMapIndoorMetaInfo create(String metaJson) {
		if (TextUtils.isEmpty(metaJson)) {
			return null;
		}

		GeoJsonParser parser = new GeoJsonParser();
		NTMapIndoorMetaInfo info = null;
		try {
			info = (NTMapIndoorMetaInfo) parser.fromJson(NTMapIndoorMetaInfo.class, metaJson);
			// Stored after parsing, since the raw text is not a JSON field. If fromJson returned
			// null, this line would throw and the catch would turn the result into null.
			info.mMetaJson = metaJson;
		} catch (Exception e) {
			info = null;
		}
		return info;
	}

	private NTMapIndoorMetaInfo() {
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NTMapIndoorMetaInfo)) {
			return false;
		}
		NTMapIndoorMetaInfo info = (NTMapIndoorMetaInfo) obj;
		return TextUtils.equals(mSerial, info.getSerial());
	}

	@Override
	public int hashCode() {
		return mSerial == null ? 0 : mSerial.hashCode();
	}

	public String getMetaJson() {
		return mMetaJson;
	}

	public String getSerial() {
		return mSerial;
	}

	/**
	 * Valid only when a non-empty serial was parsed.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(mSerial);
	}
}
