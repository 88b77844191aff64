/*
 * Groups one transport of a POI with its node name and links, plus a flag for whether a show-more
 * option applies.
 */
package com.lanretix.naviwalkplus.poi.result

import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransport
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink

/**
 * 交通機関グルーピング+機関ごとに詳細情報も保持するクラス
 */
data class TransportLinkUiModel(
    val transport: PoiTransport,
    val nodeName: String,
    val transportLinks: List<PoiTransportLink>,
    val shouldShowMore: Boolean
) {
    companion object
}
