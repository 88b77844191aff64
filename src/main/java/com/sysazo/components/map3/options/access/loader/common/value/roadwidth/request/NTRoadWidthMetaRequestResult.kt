package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMetaInfo

/**
 * 道路幅員のメタ情報のリクエストリザルト.
 *
 * @param requestParam リクエスト時に使用したパラメータ
 * @param metaInfo メタ情報
 */
class NTRoadWidthMetaRequestResult(
        requestParam: NTRoadWidthMetaRequestParam,
        val metaInfo: NTRoadWidthMetaInfo
) : NTBaseRequestResult<NTRoadWidthMetaRequestParam>(requestParam)
