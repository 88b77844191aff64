/*
 * Meta info for road width data, parsed from JSON by Gson, keeping the raw JSON text and
 * identified by its serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import android.text.TextUtils

/**
 * 道路幅員のメタ情報データ.
 *
 * @property identifier 識別子
 * @property serial シリアル値
 * @property metaJson 保持しているJSONデータ
 */
class NTRoadWidthMetaInfo private constructor(
        @SerializedName("serial")
        val serial: String? = null,
        @SerializedName("identify")
        val identifier: String? = null,
        var metaJson: String? = null
) {

    companion object {
        fun createFromJson(json: String?): NTRoadWidthMetaInfo? {
            // Null or empty JSON yields null without parsing.
            if (TextUtils.isEmpty(json)) {
                return null
            }
            val parser = Gson()
            val obj: Any
            return try {
                // The raw input then replaces whatever Gson put in metaJson, so a parsed object
                // always carries non-empty JSON.
                obj = parser.fromJson(json, NTRoadWidthMetaInfo::class.java)
                (obj as NTRoadWidthMetaInfo).metaJson = json
                obj
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is NTRoadWidthMetaInfo) {
            return false
        }

        // Only serial is compared; identifier and metaJson are ignored.
        return TextUtils.equals(serial, other.serial)
    }

    override fun hashCode(): Int {
        // A null serial hashes to 0 through Kotlin's nullable hashCode, which matches equals
        // treating two null serials as equal.
        return serial.hashCode()
    }

    /**
     * データの妥当性を取得.
     *
     * @return すべてのデータが値を保持していればtrue、いずれかが空であればfalse。
     */
    fun isValid(): Boolean {
        return !TextUtils.isEmpty(serial)
                && !TextUtils.isEmpty(identifier)
                && !TextUtils.isEmpty(metaJson)
    }
}
