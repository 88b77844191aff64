/*
 * Request parameter for indoor map data, keyed by an optional mesh name; equality and hash use
 * that name alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTMapIndoorMainRequestParam extends NTBaseRequestParams {

	@Nullable
	private String mMeshName = null;

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (obj instanceof NTMapIndoorMainRequestParam) {
			return equals((NTMapIndoorMainRequestParam) obj);
		}
		return false;
	}

	private boolean equals(NTMapIndoorMainRequestParam target) {
		// TextUtils.equals treats two null names as equal, so all params without a mesh name match
		// one another.
		return TextUtils.equals(this.mMeshName, target.getMeshName());
	}

	public NTMapIndoorMainRequestParam(@Nullable String mMeshName) {
		this.mMeshName = mMeshName;
	}

	public @Nullable String getMeshName() {
		return mMeshName;
	}

	@Override
	public int hashCode() {
		// A null name hashes to 0, matching the null-safe equals.
		return this.mMeshName == null ? 0 : this.mMeshName.hashCode();
	}
}
