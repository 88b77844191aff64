package com.lanretix.naviwalkplus.domainmodel.diagram.sydelia

import kotlinx.serialization.Serializable

/**
 * Both flags lack defaults, so decoding fails when either key is absent.
 */
@Serializable
data class SydeLiaSummary(
    val hasTrainCarsCongestion: Boolean,
    val hasBusLocation: Boolean,
) {
    /**
     * Live bus positions go stale, so a result that carries them is fetched again on refresh.
     */
    val isRefreshable: Boolean
        get() = hasBusLocation
}
