/*
 * Collects the overlay labels and the multi-segment polyline data used to draw road widths. Items
 * are added through synchronized methods, and destroy empties both lists. The lists are public and
 * mutable, so code that reads them directly does not take the lock.
 */
package com.sysazo.components.map3.render.manager.roadwidth.tool

import app.map.label.RoadWidthOverlay
import app.route.RouteMultiSegment

/**
 * 道路幅員描画に必要な情報の保持クラス。
 */
internal class NTRoadWidthItem {

    /**
     * Entries keep insertion order, and adding the same label twice stores it twice.
     */
    val roadWidthLabelList: MutableList<RoadWidthOverlay> = ArrayList()

    val roadWidthMultiSegmentList: MutableList<RouteMultiSegment> = ArrayList()

    /**
     * 道路幅員ラベルの追加。
     */
    @Synchronized
    fun addRoadWidthLabel(label: RoadWidthOverlay) {
        roadWidthLabelList.add(label)
    }

    /**
     * 道路幅員ラベルの複数追加。
     */
    @Synchronized
    fun addRoadWidthLabelList(labelList: List<RoadWidthOverlay>) {
        this.roadWidthLabelList.addAll(labelList)
    }

    /**
     * 道路幅員ポリライン描画用情報の追加。
     */
    @Synchronized
    fun addRoadWidthMultiSegment(multiSegment: RouteMultiSegment) {
        roadWidthMultiSegmentList.add(multiSegment)
    }

    /**
     * 道路幅員ポリライン描画用情報の複数追加。
     */
    @Synchronized
    fun addRoadWidthMultiSegmentList(multiSegmentList: List<RouteMultiSegment>) {
        this.roadWidthMultiSegmentList.addAll(multiSegmentList)
    }

    /**
     * 破棄。
     */
    @Synchronized
    fun destroy() {
        // Only the lists are cleared, so the same item can take further adds afterwards.
        roadWidthLabelList.clear()
        roadWidthMultiSegmentList.clear()
    }

}
