/*
 * A request parameter for one mesh. Equality and hash use only meshName, so two params for the
 * same mesh count as one request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 道路幅員のメッシュデータを取得リクエストパラメータ.
 *
 * @param meshName メッシュ名を設定
 */
class NTRoadWidthMainRequestParam(val meshName: String) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        return other is NTRoadWidthMainRequestParam && meshName == other.meshName
    }

    override fun hashCode(): Int {
        return meshName.hashCode()
    }
}
