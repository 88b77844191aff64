/*
 * Identifies a request for administrative-code main data by mesh name and NTAdministrativeCodeKey,
 * so the same mesh at two zoom levels makes two distinct requests. equals and hashCode combine
 * both fields and dereference each of them directly.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeKey;

public class NTAdministrativeCodeMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;
    private NTAdministrativeCodeKey mKey;

    public NTAdministrativeCodeMainRequestParam(@NonNull String osmMeshName, @NonNull NTAdministrativeCodeKey key) {
        mMeshName = osmMeshName;
        mKey = key;
    }

    @NonNull
    public NTAdministrativeCodeKey getKey() {
        return mKey;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTAdministrativeCodeMainRequestParam) {
            return equals((NTAdministrativeCodeMainRequestParam) obj);
        }
        return false;
    }

    /**
     * Reached only after the instanceof check, so params is never null; the mesh name is compared
     * first and the key only if the names match.
     */
    private boolean equals(NTAdministrativeCodeMainRequestParam params) {
        return mMeshName.equals(params.getMeshName()) &&
                mKey.equals(params.getKey());
    }

    @Override
    public int hashCode() {
        // XOR of both hashes agrees with equals, since equal names and equal keys each hash alike.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }

}
