/*
 * Request key for roadside tree meta info of an area and a year; equality compares both fields and
 * the hash XORs both, so equal keys hash alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 街路樹のメタ情報を取得リクエストパラメータ.
 *
 * @param areaName エリア名を設定
 * @param year 取得年を設定
 */
class NTRoadsideTreeMetaRequestParam(
        val areaName: String,
        val year: Int
) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is NTRoadsideTreeMetaRequestParam) {
            return false
        }
        return equals(other)
    }

    private fun equals(param: NTRoadsideTreeMetaRequestParam): Boolean {
        return areaName == param.areaName && year == param.year
    }

    override fun hashCode(): Int {
        var ret = areaName.hashCode()
        // An Int hashes to its own value, so the year's bits are XORed straight into the name's
        // hash.
        ret = ret xor year.hashCode()

        return ret
    }
}
