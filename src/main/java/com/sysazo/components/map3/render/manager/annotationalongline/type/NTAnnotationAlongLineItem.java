/*
 * Holds the placer list for one along-line annotation item. destroy drops the list reference under
 * the item's lock, and after that the getter returns null, so callers must check for null.
 */
package com.sysazo.components.map3.render.manager.annotationalongline.type;

import com.sysazo.components.map3.render.layer.annotationalongline.AlongLineAnnotationPlacer;

import java.util.List;

/**
 * 沿線アノテーションのデータ.
 */
public class NTAnnotationAlongLineItem {

    private List<AlongLineAnnotationPlacer> mAnnotationAlongLineSegmentList;

    public NTAnnotationAlongLineItem(List<AlongLineAnnotationPlacer> annotationAlongLineSegmentList) {
        // Stores the caller's list as given, with no copy.
        mAnnotationAlongLineSegmentList = annotationAlongLineSegmentList;
    }

    /**
     * データを破棄します.
     */
    public synchronized void destroy() {
        if (mAnnotationAlongLineSegmentList != null) {
            mAnnotationAlongLineSegmentList = null;
        }
    }

    public List<AlongLineAnnotationPlacer> getAnnotationAlongLineSegmentList() {
        return mAnnotationAlongLineSegmentList;
    }
}
