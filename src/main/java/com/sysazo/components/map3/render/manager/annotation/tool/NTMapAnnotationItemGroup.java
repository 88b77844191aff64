/*
 * Maps each region to one NTMapAnnotationItem and exposes the whole set as one. The three getters
 * build new lists by concatenating every item's list in HashMap iteration order, which is not the
 * order regions were added. dispose and setIsRefresh are passed to every item. isRefresh combines
 * the items' flags with a logical AND.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import app.map.gl.GraphicContext;

import app.marker.MarkerItem;

import app.map.annotation.BaseAnnotation;

import oneway.OnewayItem;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class NTMapAnnotationItemGroup {

    private Map<NTMapRegion, NTMapAnnotationItem> mAnnotationItemMap = new HashMap<>();

    public NTMapAnnotationItemGroup() {

    }

    /**
     * An item already stored for the same region is replaced, and the replaced item is not
     * disposed by this call.
     */
    public void addAnnotationItem(NTMapRegion region, NTMapAnnotationItem annotationItem) {
        mAnnotationItemMap.put(region, annotationItem);
    }

    /**
     * Items stay in the map after disposal, now with empty lists, so getRegionSet still reports
     * their regions.
     */
    public void dispose(GraphicContext gl) {
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            annotationItem.dispose(gl);
        }
    }

    /**
     * Returns a new list on each call. Adding to or removing from it does not touch the items.
     */
    public LinkedList<MarkerItem> getMarkItemList() {

        LinkedList<MarkerItem> markItems = new LinkedList<>();
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            markItems.addAll(annotationItem.getMarkItemList());
        }
        return markItems;
    }

    public LinkedList<BaseAnnotation> getNoteLabelList() {

        LinkedList<BaseAnnotation> baseAnnotations = new LinkedList<>();
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            baseAnnotations.addAll(annotationItem.getNoteLabelList());
        }
        return baseAnnotations;
    }

    public LinkedList<OnewayItem> getOnewayItemList() {

        LinkedList<OnewayItem> onewayItems = new LinkedList<>();
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            onewayItems.addAll(annotationItem.getOnewayItemList());
        }
        return onewayItems;
    }

    /**
     * The key set is a live view of the map: removing a region from it removes that region's item.
     */
    public Set<NTMapRegion> getRegionSet() {
        return mAnnotationItemMap.keySet();
    }

    /**
     * Returns false as soon as one item is not refreshed. An empty group returns true because no
     * item fails the check. For example, flags (true, false) give false.
     */
    public boolean isRefresh() {
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            if (!annotationItem.isRefresh()) {
                return false;
            }
        }
        return true;
    }

    public void setIsRefresh(boolean isRefresh) {
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            annotationItem.setIsRefresh(isRefresh);
        }
    }
}
