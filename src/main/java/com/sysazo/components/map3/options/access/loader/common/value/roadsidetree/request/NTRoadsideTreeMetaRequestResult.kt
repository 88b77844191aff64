package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMetaInfo

/**
 * 街路樹のメタ情報のリクエストリザルト.
 *
 * @param requestParam リクエスト時に使用したパラメータ
 * @param metaInfo メタ情報
 */
class NTRoadsideTreeMetaRequestResult(
        requestParam: NTRoadsideTreeMetaRequestParam,
        val metaInfo: NTRoadsideTreeMetaInfo
) : NTBaseRequestResult<NTRoadsideTreeMetaRequestParam>(requestParam)
