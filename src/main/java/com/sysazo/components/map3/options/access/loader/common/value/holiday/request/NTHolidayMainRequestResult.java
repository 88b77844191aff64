/*
 * Pairs holiday request parameters, handed to NTBaseRequestResult, with the NTHolidayMainInfo
 * parsed for them.
 */
package com.sysazo.components.map3.options.access.loader.common.value.holiday.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.NTHolidayMainInfo;

public class NTHolidayMainRequestResult extends NTBaseRequestResult<NTHolidayMainRequestParam> {

	@NonNull
	private NTHolidayMainInfo mMainInfo;

	public NTHolidayMainRequestResult(@NonNull NTHolidayMainRequestParam params,
									  @NonNull NTHolidayMainInfo mainInfo) {
		// The params go to the base class; this class keeps only the parsed info.
		super(params);
		this.mMainInfo = mainInfo;
	}

	@NonNull
	public NTHolidayMainInfo getMainInfo() {
		return mMainInfo;
	}
}
