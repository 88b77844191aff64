package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * ルートで使用しない区間
 *
 * @property name 名前
 * @property parameterList パラメータ一覧
 */
@Serializable
@Parcelize
data class RouteUnUseSection(
    val name: String,
    val parameterList: List<String>
) : Parcelable
