/*
 * Pairs indoor map request parameters, handed to NTBaseRequestResult, with the NTMapIndoorMainInfo
 * loaded for them.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMainInfo;

public class NTMapIndoorMainRequestResult extends NTBaseRequestResult<NTMapIndoorMainRequestParam> {

	@NonNull
	private NTMapIndoorMainInfo mMainInfo;

	public NTMapIndoorMainRequestResult(@NonNull NTMapIndoorMainRequestParam params, @NonNull NTMapIndoorMainInfo info) {
		// Only the main info is kept here; the params live in the base class.
		super(params);
		this.mMainInfo = info;
	}

	@NonNull
	public NTMapIndoorMainInfo getMainInfo() {
		return mMainInfo;
	}
}
