/*
 * Result object that pairs the meta request parameter with the meta info loaded for it; the
 * parameter goes to the base result class, and the info is held as given, with no null annotations
 * on either, and returned by getMetaInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMetaInfo;

public class NTCustomizedRouteShapeMetaRequestResult extends NTBaseRequestResult<NTCustomizedRouteShapeMetaRequestParam> {

    private NTCustomizedRouteShapeMetaInfo mMetaInfo;

    public NTCustomizedRouteShapeMetaRequestResult(NTCustomizedRouteShapeMetaRequestParam param, NTCustomizedRouteShapeMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTCustomizedRouteShapeMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
