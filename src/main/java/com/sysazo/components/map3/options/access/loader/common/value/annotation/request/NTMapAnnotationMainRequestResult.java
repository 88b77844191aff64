/*
 * Pairs a main annotation request with the info group loaded for it; the request goes to the base
 * result class and the group is kept here for getMainInfoGroup.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfoGroup;

public class NTMapAnnotationMainRequestResult extends NTBaseRequestResult<NTMapAnnotationMainRequestParam> {
    private NTMapAnnotationMainInfoGroup mMainInfoGroup;

    /**
     * The group is stored as the same reference, so later changes to it are visible through
     * getMainInfoGroup.
     */
    public NTMapAnnotationMainRequestResult(@NonNull NTMapAnnotationMainRequestParam param, @NonNull NTMapAnnotationMainInfoGroup mainInfoGroup) {
        super(param);
        this.mMainInfoGroup = null;
        this.mMainInfoGroup = mainInfoGroup;
    }

    public NTMapAnnotationMainInfoGroup getMainInfoGroup() {
        return this.mMainInfoGroup;
    }
}
