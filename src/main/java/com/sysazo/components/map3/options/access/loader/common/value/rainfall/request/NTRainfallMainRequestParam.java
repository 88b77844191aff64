/*
 * Request parameter that pairs a mesh name with a rainfall key, built to serve as a value key: two
 * instances are equal when both the mesh name and the key are equal, and the hash mixes both parts
 * so equal instances hash alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;

public class NTRainfallMainRequestParam extends NTBaseRequestParams {

    @NonNull
    private final String mMeshName;

    @NonNull
    private final NTRainfallKey mKey;

    public NTRainfallMainRequestParam(@NonNull final String meshName, @NonNull final NTRainfallKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public NTRainfallKey getKey() {
        return mKey;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, so any two instances that equals treats as equal get the same
        // hash.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        // instanceof also accepts subclasses; the cast hands off to the private typed overload,
        // which compares the mesh name first and then the key, each by its own equals.
        if (o instanceof NTRainfallMainRequestParam) {
            return equals((NTRainfallMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(@NonNull final NTRainfallMainRequestParam inputParam) {
        return mMeshName.equals(inputParam.getMeshName()) && mKey.equals(inputParam.getKey());
    }
}
