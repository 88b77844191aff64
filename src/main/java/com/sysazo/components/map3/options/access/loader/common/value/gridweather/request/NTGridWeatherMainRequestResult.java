/*
 * Pairs a grid weather request's parameters, passed up to NTBaseRequestResult, with the
 * NTGridWeatherMainInfo loaded for them.
 */
package com.sysazo.components.map3.options.access.loader.common.value.gridweather.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.NTGridWeatherMainInfo;

public class NTGridWeatherMainRequestResult extends NTBaseRequestResult<NTGridWeatherMainRequestParam> {

	@NonNull
	private final NTGridWeatherMainInfo mMainInfo;

	public NTGridWeatherMainRequestResult(@NonNull NTGridWeatherMainRequestParam params, @NonNull NTGridWeatherMainInfo info) {
		// The params go to the base class, and only the info is held here; both are marked
		// non-null.
		super(params);
		this.mMainInfo = info;
	}

	@NonNull
	public NTGridWeatherMainInfo getMainInfo() {
		return mMainInfo;
	}
}
