/*
 * Map key for traffic congestion data that compares only the detail road type and the jam type, so
 * any entries sharing both values map to one key.
 */
package com.sysazo.components.map3.render.manager.trafficinfo

import traffic.regulation.DetailRoadType
import traffic.regulation.JamType

internal class NTTrafficCongestionDataKey(
    private val detailRoadType: DetailRoadType,
    private val jamType: JamType
) {

    constructor(data: NTTrafficCongestionData) : this(data.detailRoadType, data.jamType)

    override fun equals(o: Any?): Boolean {
        if (o == null) return false
        return if (o is NTTrafficCongestionDataKey) equals(o) else false
    }

    private fun equals(key: NTTrafficCongestionDataKey): Boolean {
        return this.detailRoadType == key.detailRoadType &&
                this.jamType == key.jamType
    }

    override fun hashCode(): Int {
        var result = detailRoadType.hashCode()
        // The road type hash is multiplied by ten and then XORed with the jam type hash, because
        // infix xor binds more loosely than multiplication. Equal keys hash equally because both
        // inputs are the compared fields.
        result = 10 * result xor jamType.hashCode()
        return result
    }

}
