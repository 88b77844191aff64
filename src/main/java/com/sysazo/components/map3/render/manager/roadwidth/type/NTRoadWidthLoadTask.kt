/*
 * Pairs a request id with a road-width request result. It exposes the result's main info and the
 * mesh name from its request parameters, and both are read from the result on each access.
 */
package com.sysazo.components.map3.render.manager.roadwidth.type

import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestResult

/**
 * 道路幅員表示用のローダータスククラス。
 */
internal class NTRoadWidthLoadTask(val requestId: Long, private val result: NTRoadWidthMainRequestResult) {

    val mainInfo: NTRoadWidthMainInfo
        get() = result.mainInfo

    val meshName: String
        get() = result.requestParam.meshName

}
