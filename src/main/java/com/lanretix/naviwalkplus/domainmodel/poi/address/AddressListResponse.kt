package com.lanretix.naviwalkplus.domainmodel.poi.address

import androidx.annotation.Keep

/**
 * 住所一覧レスポンス
 *
 * @param items 住所一覧
 * @param addressLevel 階層種別
 */
@Keep
@kotlinx.serialization.Serializable
data class AddressListResponse(
    val items: List<Address>,
    val addressLevel: AddressLevelType
)
