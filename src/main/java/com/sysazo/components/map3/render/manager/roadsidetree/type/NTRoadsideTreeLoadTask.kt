/*
 * Pairs a request id with a roadside tree main request result, and exposes the result's main info
 * and the mesh name from its request parameters as getters that read the result again on every
 * access.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type

import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestResult

internal class NTRoadsideTreeLoadTask(
        val requestId: Long,
        val result: NTRoadsideTreeMainRequestResult
) {
    val info: NTRoadsideTreeMainInfo
        get() = result.mainInfo

    val meshName: String
        get() = result.requestParam.meshName
}
