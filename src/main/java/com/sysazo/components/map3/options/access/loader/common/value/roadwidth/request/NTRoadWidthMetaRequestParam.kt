package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 道路幅員のメタ情報を取得リクエストパラメータ. The meta data is one for the whole country, so every
 * param is equal.
 */
class NTRoadWidthMetaRequestParam : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        return other is NTRoadWidthMetaRequestParam
    }

    override fun hashCode(): Int {
        return NTRoadWidthMetaRequestParam::class.java.hashCode()
    }
}
