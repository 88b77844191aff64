package com.lanretix.naviwalkplus.domainmodel.diagram.sydelia

import kotlinx.serialization.Serializable

/**
 * Both flags lack defaults, so decoding fails when either key is absent.
 */
@Serializable
data class SydeLiaSummary(
    val hasTrainCarsCongestion: Boolean,
    val hasBusLocation: Boolean,
)
