/*
 * Holds a JSON properties object together with an NTMeshClusterLineInfo. Both are set only in the
 * constructor and returned by reference.
 */
package com.sysazo.components.map3.render.manager.meshcluster;

import com.google.gson.JsonObject;

public class NTMeshClusterData {

    private JsonObject mPropertiesObject;

    private NTMeshClusterLineInfo mLineInfo;

    public NTMeshClusterData(JsonObject propertiesObject, NTMeshClusterLineInfo lineInfo) {
        mPropertiesObject = propertiesObject;
        mLineInfo = lineInfo;
    }

    public NTMeshClusterLineInfo getLineInfo() {
        return mLineInfo;
    }

    public JsonObject getPropertiesObject() {
        return mPropertiesObject;
    }
}
