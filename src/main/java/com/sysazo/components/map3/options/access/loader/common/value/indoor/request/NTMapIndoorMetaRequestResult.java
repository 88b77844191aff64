/*
 * Pairs indoor meta request parameters, handed to NTBaseRequestResult, with the
 * NTMapIndoorMetaInfo found for them. Unlike the other results, neither argument is marked
 * non-null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMetaInfo;

public class NTMapIndoorMetaRequestResult extends NTBaseRequestResult<NTMapIndoorMetaRequestParam> {

	private NTMapIndoorMetaInfo mMetaInfo;

	public NTMapIndoorMetaRequestResult(NTMapIndoorMetaRequestParam params, NTMapIndoorMetaInfo metaInfo) {
		super(params);
		this.mMetaInfo = metaInfo;
	}

	public NTMapIndoorMetaInfo getMetaInfo() {
		return mMetaInfo;
	}
}
