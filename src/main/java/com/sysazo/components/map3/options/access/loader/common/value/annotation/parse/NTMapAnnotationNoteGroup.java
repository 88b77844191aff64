/*
 * Carries one batch of note entries together with the grouping id that ties them; both values stay
 * null until the populating code fills them.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import annotation.types.GeoJsonProperty;

import java.util.List;

public class NTMapAnnotationNoteGroup {
    @GeoJsonProperty("group")
    private List<NTMapAnnotationNote> mGroupList;
    @GeoJsonProperty("grouping_id")
    private String mGroupingId;

    public String getGroupingId() {
        return this.mGroupingId;
    }

    public List<NTMapAnnotationNote> getGroupList() {
        return this.mGroupList;
    }
}
