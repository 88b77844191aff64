/*
 * Holds three annotation lists for one batch: bitmap marks, annotation groups and region-point
 * annotations, each set and read on its own.
 */
package com.sysazo.components.map3.render.manager.annotation.type;

import map.annotation.BitmapAnnotation;
import map.annotation.AnnotationGroup;
import map.annotation.RegionPointAnnotation;

import java.util.List;

/**
 * アノテーションポイントのデータクラス
 */
public class NTMapAnnotationObjects {

    /**
     * Null until setMarkList is called; the getters return the stored reference itself, so callers
     * share the list with whoever set it.
     */
    List<BitmapAnnotation> mMarkList;

    List<AnnotationGroup> mNoteList;

    List<RegionPointAnnotation> mOneWayList;

    public List<BitmapAnnotation> getMarkList() {
        return mMarkList;
    }

    public List<AnnotationGroup> getNoteList() {
        return mNoteList;
    }

    public List<RegionPointAnnotation> getOneWayList() {
        return mOneWayList;
    }

    public void setMarkList(List<BitmapAnnotation> markList) {
        this.mMarkList = markList;
    }

    public void setNoteList(List<AnnotationGroup> noteList) {
        this.mNoteList = noteList;
    }

    public void setOneWayList(List<RegionPointAnnotation> onewayList) {
        this.mOneWayList = onewayList;
    }

}
