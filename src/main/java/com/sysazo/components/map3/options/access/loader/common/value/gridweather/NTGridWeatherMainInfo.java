/*
 * Holds a conversion time string and one byte array per GridWeatherDataType. The create method
 * builds it from a string-keyed map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.gridweather;

import traffic.regulation.GridWeatherDataType;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

public class NTGridWeatherMainInfo {

	@NonNull
	private final String mConvertTime;

	@NonNull
	private final Map<GridWeatherDataType, byte[]> mGridWeatherData;

	/**
	 * 気象データ生成メソッド
	 * @param convertTime
	 * @param gridWeatherData
	 * @return インスタンス
	 */
	public static NTGridWeatherMainInfo create(String convertTime, Map<String, byte[]> gridWeatherData) {
		// Returns null, rather than throwing, for an empty time or for a null or empty map.
		if (TextUtils.isEmpty(convertTime) || null == gridWeatherData || 0 == gridWeatherData.size()) {
			return null;
		}
		GridWeatherDataType[] dataType = GridWeatherDataType.values();
		// The map must have exactly one entry per enum constant, so the index below stays in range
		// and fills every constant.
		if (dataType.length != gridWeatherData.size()) {
			return null;
		}
		int index = 0;
		Map<GridWeatherDataType, byte[]> parsed = new EnumMap<>(GridWeatherDataType.class);
		// Keys are ignored: the n-th value in the map's iteration order goes to the n-th enum
		// constant, in declaration order.
		for (byte[] array : gridWeatherData.values()) {
			parsed.put(dataType[index], array);
			index++;
		}
		return new NTGridWeatherMainInfo(convertTime, parsed);
	}

	public NTGridWeatherMainInfo(@NonNull String convertTime, @NonNull Map<GridWeatherDataType, byte[]> gridWeatherData) {
		this.mConvertTime = convertTime;
		this.mGridWeatherData = gridWeatherData;
	}

	@NonNull
	public String getConvertTime() {
		return mConvertTime;
	}

	@NonNull
	public Map<GridWeatherDataType, byte[]> getGridWeatherData() {
		return mGridWeatherData;
	}
}
