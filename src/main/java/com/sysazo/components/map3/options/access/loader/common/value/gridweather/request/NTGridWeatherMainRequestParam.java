/*
 * Request parameter that identifies grid weather data by a mesh name plus an NTGridWeatherKey,
 * with value equality and a matching hash over both fields.
 */
package com.sysazo.components.map3.options.access.loader.common.value.gridweather.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.NTGridWeatherKey;

public class NTGridWeatherMainRequestParam extends NTBaseRequestParams {

	@NonNull
	private final String mMeshName;
	@NonNull
	private final NTGridWeatherKey mKey;

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (obj instanceof NTGridWeatherMainRequestParam) {
			return equals((NTGridWeatherMainRequestParam)obj);
		}
		return false;
	}

	private boolean equals(@NonNull NTGridWeatherMainRequestParam target) {
		// Both fields are non-null by contract; a null mesh name here would make this call throw.
		return this.mMeshName.equals(target.getMeshName()) && this.mKey.equals(target.getKey());
	}

	public NTGridWeatherMainRequestParam(@NonNull String meshName, @NonNull NTGridWeatherKey key) {
		this.mMeshName = meshName;
		this.mKey = key;
	}

	@NonNull
	public NTGridWeatherKey getKey() {
		return mKey;
	}

	@NonNull
	public String getMeshName() {
		return mMeshName;
	}

	@Override
	public int hashCode() {
		// XORs the two hashes; equal params have equal mesh names and keys, so their hashes match.
		return this.mMeshName.hashCode() ^ this.mKey.hashCode();
	}
}
