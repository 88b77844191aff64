/*
 * Serializable pair of string lists, type and destination, with no Parcelable support.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import kotlinx.serialization.Serializable

@Serializable
data class Legend(
    val type: List<String>,
    val destination: List<String>
)
