/*
 * Parses holiday JSON into a list of NTHolidayParseData, using a GeoJsonParser configured for
 * yyyy-MM-dd dates. The items array maps onto mHolidayList.
 */
package com.sysazo.components.map3.options.access.loader.common.value.holiday;

import json.GeoJsonParser;
import json.GeoJsonParserBuilder;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.holiday.parse.NTHolidayParseData;

import java.util.ArrayList;
import java.util.List;

public class NTHolidayMainInfo {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	@GeoJsonProperty("items")
	private List<NTHolidayParseData> mHolidayList = new ArrayList<>();

	/**
	 * 祝日データ生成メソッド
	 * @param holiday 祝日のJSON
	 * @return インスタンス
	 */
	public static NTHolidayMainInfo create(String holiday) {
		if (TextUtils.isEmpty(holiday)) {
			return null;
		}

		GeoJsonParserBuilder parserBuilder = new GeoJsonParserBuilder();
		parserBuilder.setDateFormat(DATE_FORMAT);
		GeoJsonParser parser = parserBuilder.build();
		try {
			return (NTHolidayMainInfo) parser.fromJson(NTHolidayMainInfo.class, holiday);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The constructor is private, so outside code gets instances only through create.
	 */
	private NTHolidayMainInfo() {
		// empty
	}

	public List<NTHolidayParseData> getHolidayList() {
		return mHolidayList;
	}
}
