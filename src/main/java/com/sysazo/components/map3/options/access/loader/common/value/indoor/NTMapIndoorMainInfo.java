/*
 * Wraps the raw byte array of indoor map data. The create method returns null for a null array;
 * otherwise the array is stored and returned as given.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor;

import androidx.annotation.NonNull;

public class NTMapIndoorMainInfo {

	@NonNull
	private final byte[] mVFormat;

	/**
	 * 屋内地図生成メソッド
	 * @param vFormat
	 * @return 屋内地図データのインスタンス
	 */
	public static NTMapIndoorMainInfo create(byte[] vFormat) {
		if (vFormat == null)
			return null;

		return new NTMapIndoorMainInfo(vFormat);
	}

	private NTMapIndoorMainInfo(@NonNull byte[] vFormat) {
		this.mVFormat = vFormat;
	}

	@NonNull
	public byte[] getVFormat() {
		return mVFormat;
	}
}
