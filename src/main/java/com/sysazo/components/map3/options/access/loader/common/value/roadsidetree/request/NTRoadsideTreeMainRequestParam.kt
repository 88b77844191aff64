/*
 * Request key for one mesh's roadside tree main data; equality and hash both use only the mesh
 * name.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 街路樹のメッシュデータを取得リクエストパラメータ.
 *
 * @param meshName メッシュ名を設定
 */
class NTRoadsideTreeMainRequestParam(val meshName: String) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is NTRoadsideTreeMainRequestParam) {
            return false
        }
        // The smart cast here makes this call resolve to the private typed overload instead of
        // calling itself again.
        return equals(other)
    }

    private fun equals(param: NTRoadsideTreeMainRequestParam): Boolean {
        return meshName == param.meshName
    }

    override fun hashCode(): Int {
        return meshName.hashCode()
    }
}
