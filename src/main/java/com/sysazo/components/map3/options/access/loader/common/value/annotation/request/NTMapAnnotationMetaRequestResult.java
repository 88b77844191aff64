/*
 * Pairs a metadata request with the meta info group loaded for it; the request is passed to the
 * base result class, and the group is stored as given and returned by getMetaInfoGroup.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;

public class NTMapAnnotationMetaRequestResult extends NTBaseRequestResult<NTMapAnnotationMetaRequestParam> {
    private NTMapAnnotationMetaInfoGroup mMetaInfoGroup;

    public NTMapAnnotationMetaRequestResult(NTMapAnnotationMetaRequestParam param, NTMapAnnotationMetaInfoGroup metaInfoGroup) {
        super(param);
        this.mMetaInfoGroup = null;
        this.mMetaInfoGroup = metaInfoGroup;
    }

    public NTMapAnnotationMetaInfoGroup getMetaInfoGroup() {
        return this.mMetaInfoGroup;
    }
}
