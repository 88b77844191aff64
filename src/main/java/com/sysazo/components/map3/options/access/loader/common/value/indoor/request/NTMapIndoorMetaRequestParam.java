/*
 * Request parameter for indoor meta info, identified by a serial string, with value equality and a
 * hash over that serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTMapIndoorMetaRequestParam extends NTBaseRequestParams {

	public static final String DEFAULT_SERIAL = "";

	private String mSerial;

	public NTMapIndoorMetaRequestParam() {
		this(DEFAULT_SERIAL);
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (obj instanceof NTMapIndoorMetaRequestParam) {
			return equals((NTMapIndoorMetaRequestParam) obj);
		}
		return false;
	}

	public NTMapIndoorMetaRequestParam(String serial) {
		// Null and empty both collapse to DEFAULT_SERIAL, so mSerial is never null and equals and
		// hashCode can call it directly.
		mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
	}

	private boolean equals(NTMapIndoorMetaRequestParam target) {
		return this.mSerial.equals(target.getSerial());
	}

	public String getSerial() {
		return mSerial;
	}

	@Override
	public int hashCode() {
		return this.mSerial.hashCode();
	}
}
