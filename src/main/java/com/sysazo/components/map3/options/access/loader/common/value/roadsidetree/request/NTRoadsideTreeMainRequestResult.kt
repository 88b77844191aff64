package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMainInfo

/**
 * 街路樹のメインデータのリクエストリザルト.
 *
 * @param requestParam リクエスト時に使用したパラメータ
 * @param mainInfo メインデータ
 */
class NTRoadsideTreeMainRequestResult(
        requestParam: NTRoadsideTreeMainRequestParam,
        val mainInfo: NTRoadsideTreeMainInfo
) : NTBaseRequestResult<NTRoadsideTreeMainRequestParam>(requestParam)
