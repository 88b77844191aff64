/*
 * Top-level result of parsing annotation data: a language tag plus optional lists of note groups,
 * marks and decorations, each null until populated.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import annotation.types.GeoJsonProperty;

import java.util.List;

public class NTMapAnnotationRootData {
    @GeoJsonProperty("lang")
    private String mLang = null;
    @GeoJsonProperty("note")
    private List<NTMapAnnotationNoteGroup> mNoteList = null;
    @GeoJsonProperty("mark")
    private List<NTMapAnnotationMark> mMarkList = null;
    @GeoJsonProperty("decoration")
    private List<NTMapAnnotationDecoration> mDecorationList = null;

    public String getLang() {
        return this.mLang;
    }

    public List<NTMapAnnotationNoteGroup> getNoteList() {
        return this.mNoteList;
    }

    public List<NTMapAnnotationMark> getMarkList() {
        return this.mMarkList;
    }

    public List<NTMapAnnotationDecoration> getDecorationList() {
        return this.mDecorationList;
    }

    /**
     * True when at least one of the three lists is non-null, even if empty; the language tag is
     * ignored, so data holding only a lang is reported as having no root data.
     */
    public boolean hasRootData() {
        return (this.mNoteList == null && this.mMarkList == null && this.mDecorationList == null) ? false : true;
    }
}
