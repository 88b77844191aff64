/*
 * Immutable record for one road width link, holding its lane width in centimetres, road type code,
 * one-way flag, optional link id and centre coordinate. The secondary constructor copies these
 * values from a parsed property.
 */
package com.sysazo.components.map3.render.manager.roadwidth

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthProperty

/**
 * 道路幅員データ
 */
data class NTRoadWidthData(
        /** 車線幅 (センチメートル単位) */
        val laneWidthCm: Int,
        /** 道路種別コード */
        val roadType: Int,
        /** 道路形状（一方通行 = true） */
        val isOneway: Boolean,
        /** 道路幅員リンクのID */
        val roadWidthId: String?,
        /** 道路幅員リンクの中心座標 */
        val centerCoordinate: NTGeoLocation
) {
    /**
     * The centre is built with latitude first and longitude second from the property's centre
     * position fields.
     */
    constructor(property: NTRoadWidthProperty) : this(
            laneWidthCm = property.laneWidthCm,
            roadType = property.roadType,
            isOneway = property.isOneWay,
            roadWidthId = property.linkId,
            centerCoordinate = NTGeoLocation(property.centerPosLat, property.centerPosLon)
    )
}
