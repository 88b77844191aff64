package com.sysazo.components.map3.render.manager.customizedroute;

import S3.t_2;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;

/**
 * Pairs a property object with line point info. Both are stored as given, and there are getters
 * only.
 */
public class NTCustomizedRouteData {

    /** プロパティ情報 */
    private t_2 mPropertiesObject;

    /** ラインの点情報 */
    private NTMeshClusterLineInfo mLineInfo;

    public NTCustomizedRouteData(final t_2 propertiesObject, final NTMeshClusterLineInfo lineInfo) {
        mPropertiesObject = propertiesObject;
        mLineInfo = lineInfo;
    }

    public NTMeshClusterLineInfo getLineInfo() {
        return mLineInfo;
    }

    public t_2 getPropertiesObject() {
        return mPropertiesObject;
    }

}
