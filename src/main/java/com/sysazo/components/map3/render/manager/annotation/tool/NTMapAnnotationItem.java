/*
 * Collects the note labels, marker items and one-way items for one unit of annotation data, plus a
 * refresh flag. Callers append whole lists and read the stored lists back. The getters return the
 * live LinkedLists, so a caller's edits change this object. dispose hands the GL context to note
 * labels and marker label drawables, releases each note label's renderable, and then empties all
 * three lists. It leaves the refresh flag untouched.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import app.map.gl.GraphicContext;

import app.marker.MarkerItem;

import app.map.annotation.BaseAnnotation;

import map.annotation.BitmapIconAnnotation;

import oneway.OnewayItem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NTMapAnnotationItem {

    private LinkedList<BaseAnnotation> mNoteLabelList = new LinkedList<>();

    private LinkedList<MarkerItem> mMarkItemList = new LinkedList<>();

    private LinkedList<OnewayItem> mOnewayItemList = new LinkedList<>();

    /**
     * Starts false and changes only through setIsRefresh. dispose does not reset it.
     */
    private boolean mIsRefresh = false;

    public NTMapAnnotationItem() {

    }

    /**
     * Appends without checking for duplicates. A null list throws NullPointerException from
     * addAll.
     */
    public void addMarkItemList(List<MarkerItem> markerItems) {
        mMarkItemList.addAll(markerItems);
    }

    public void addNoteLabelList(List<BaseAnnotation> baseAnnotations) {
        mNoteLabelList.addAll(baseAnnotations);
    }

    public void addOneWayItemList(List<OnewayItem> onewayItems) {
        mOnewayItemList.addAll(onewayItems);
    }

    public void dispose(GraphicContext gl) {

        // Bitmap icon sources with a listener get prepare(gl) before the renderable is released.
        // Labels with other sources go straight to release.
        for (BaseAnnotation noteLabel : mNoteLabelList) {
            if (noteLabel.getSource() instanceof BitmapIconAnnotation) {

                BitmapIconAnnotation bitmapNoteLabel = (BitmapIconAnnotation) (noteLabel.getSource());
                if (bitmapNoteLabel.listener != null) {
                    bitmapNoteLabel.listener.prepare(gl);
                }

            }
            // Locks on the label object itself, so the release cannot overlap any other block that
            // synchronizes on the same label.
            synchronized (noteLabel) {
                noteLabel.renderable.release(gl);
            }
        }
        mNoteLabelList.clear();

        // The iterator only reads items. Nothing is removed until the clear call after the loop.
        Iterator<MarkerItem> iterator = mMarkItemList.iterator();
        while (iterator.hasNext()) {
            MarkerItem markItem = iterator.next();
            if (markItem.labelDrawable != null) {
                markItem.labelDrawable.prepare(gl);
            }
        }
        mMarkItemList.clear();

        // One-way items hold no GL work here, so the list is only emptied.
        mOnewayItemList.clear();

    }

    public LinkedList<MarkerItem> getMarkItemList() {
        return mMarkItemList;
    }

    public LinkedList<BaseAnnotation> getNoteLabelList() {
        return mNoteLabelList;
    }

    public LinkedList<OnewayItem> getOnewayItemList() {
        return mOnewayItemList;
    }

    public boolean isRefresh() {
        return mIsRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }
}
