/*
 * Identifies a mesh cluster data set by a data id and a map of query parameters. equals and
 * hashCode both use the two values, so the key can be used in hash-based collections.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class NTMeshClusterKey {
    private static final String DEFAULT_ID = "";
    private String mDataId;
    private Map<String, String> mQueryParams;
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMeshClusterKey) {
            return equals((NTMeshClusterKey) obj);
        }
        return false;
    }
    /**
     * Compares the data id and the whole query map. A query map that was changed after
     * construction changes the result.
     */
    private boolean equals(NTMeshClusterKey another) {
        return mDataId.equals(another.getDataId())
                && mQueryParams.equals(another.getQueryParam());
    }
    public NTMeshClusterKey(String projectId, Map<String, String> queryParams) {
        // A null or empty project id becomes DEFAULT_ID, and a null map becomes an empty one, so
        // neither field is ever null. The map is copied, so later changes to the caller's map do
        // not change this key.
        mDataId = !TextUtils.isEmpty(projectId) ? new String(projectId) : DEFAULT_ID;
        mQueryParams = queryParams != null ? new HashMap<>(queryParams) : new HashMap<String, String>();
    }
    public static NTMeshClusterKey createDefaultKey() {
        return new NTMeshClusterKey(DEFAULT_ID, null);
    }
    @NonNull public String getDataId() {
        return mDataId;
    }
    /**
     * Returns the stored map itself, not a copy; changing it changes equality and the hash code.
     */
    public Map<String, String> getQueryParam() {
        return mQueryParams;
    }
    public boolean hasDataId() {
        return !TextUtils.isEmpty(mDataId);
    }
    @Override
    public int hashCode() {
        return mDataId.hashCode() ^ mQueryParams.hashCode();
    }
}
