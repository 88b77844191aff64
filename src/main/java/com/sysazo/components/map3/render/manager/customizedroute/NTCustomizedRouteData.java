/*
 * Pairs a Gson JsonObject of properties with a line's point info. The constructor stores both
 * references as given, and the getters return them unchanged, with no checks or copying.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import com.google.gson.JsonObject;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;

public class NTCustomizedRouteData {

    /** プロパティ情報 */
    private JsonObject mPropertiesObject;

    /** ラインの点情報 */
    private NTMeshClusterLineInfo mLineInfo;

    public NTCustomizedRouteData(final JsonObject propertiesObject, final NTMeshClusterLineInfo lineInfo) {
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
