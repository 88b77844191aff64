/*
 * Request key for loading annotation metadata: an annotation key plus two flags, local mode and
 * whether the local database may be ignored. Constructors that omit a flag leave it false, and
 * equality and hashing use the key and the ignore flag but not local mode.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;

public class NTMapAnnotationMetaRequestParam extends NTBaseRequestParams {
    private NTMapAnnotationKey mKey;
    private Boolean mIsLocalMode = false;
    private Boolean mIsIgnorableLocalDB = false;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapAnnotationMetaRequestParam) {
            return equals((NTMapAnnotationMetaRequestParam) obj);
        }
        return false;
    }

    /**
     * Both flags keep their false defaults from the field initialisers.
     */
    public NTMapAnnotationMetaRequestParam(NTMapAnnotationKey key) {
        this.mKey = null;
        this.mKey = key;
    }

    public NTMapAnnotationMetaRequestParam(NTMapAnnotationKey key, boolean isLocalMode) {
        this.mKey = null;
        this.mKey = key;
        this.mIsLocalMode = Boolean.valueOf(isLocalMode);
    }

    public NTMapAnnotationMetaRequestParam(NTMapAnnotationKey key, boolean isLocalMode, boolean isIgnorableLocalDB) {
        this.mKey = null;
        this.mKey = key;
        this.mIsLocalMode = Boolean.valueOf(isLocalMode);
        this.mIsIgnorableLocalDB = Boolean.valueOf(isIgnorableLocalDB);
    }

    private boolean equals(NTMapAnnotationMetaRequestParam param) {
        // Two requests are equal when their keys match and their ignore-local-DB flags match; for
        // example, the same key with local mode true and false still compares equal.
        return param != null && this.mKey.equals(param.getKey()) && this.mIsIgnorableLocalDB.equals(param.isIgnorableLocalDB());
    }

    public NTMapAnnotationKey getKey() {
        return this.mKey;
    }

    public boolean isLocalMode() {
        return this.mIsLocalMode.booleanValue();
    }

    public boolean isIgnorableLocalDB() {
        return this.mIsIgnorableLocalDB.booleanValue();
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the key's hash XOR the flag's hash, with local mode left out; the key
        // must be non-null.
        return this.mKey.hashCode() ^ this.mIsIgnorableLocalDB.hashCode();
    }
}
