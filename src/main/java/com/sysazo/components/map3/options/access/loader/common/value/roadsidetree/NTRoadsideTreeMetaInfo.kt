package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeType
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeTypeData

/**
 * 街路樹のメタ情報: the serial of the data and the seasonal periods of each tree type.
 */
class NTRoadsideTreeMetaInfo private constructor(
        @SerializedName("serial")
        val serial: String? = null,
        @SerializedName("types")
        private val typeDataList: List<NTRoadsideTreeTypeData>? = null
) {

    /** Seasonal periods by tree type (types unknown to the app are left out). */
    val seasonDataMap: Map<NTRoadsideTreeType, NTRoadsideTreeSeasonData>
        get() {
            val map = HashMap<NTRoadsideTreeType, NTRoadsideTreeSeasonData>()
            typeDataList?.forEach { data ->
                val type = NTRoadsideTreeType.fromCode(data.treeType) ?: return@forEach
                map[type] = NTRoadsideTreeSeasonData(data)
            }
            return map
        }

    companion object {
        /** Parses the meta JSON; null when it is empty or does not parse. */
        @JvmStatic
        fun createFromJson(json: String?): NTRoadsideTreeMetaInfo? {
            if (TextUtils.isEmpty(json)) {
                return null
            }
            return try {
                Gson().fromJson(json, NTRoadsideTreeMetaInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
