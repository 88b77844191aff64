package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMainInfo

/**
 * 道路幅員のメインデータのリクエストリザルト.
 *
 * @param requestParam リクエスト時に使用したパラメータ
 * @param mainInfo メインデータ
 */
class NTRoadWidthMainRequestResult(
        requestParam: NTRoadWidthMainRequestParam,
        val mainInfo: NTRoadWidthMainInfo
) : NTBaseRequestResult<NTRoadWidthMainRequestParam>(requestParam)
