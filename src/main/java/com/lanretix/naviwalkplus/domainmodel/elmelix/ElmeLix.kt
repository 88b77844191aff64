/*
 * Serializable pair of an image URL and a click URL, both required.
 */
package com.lanretix.naviwalkplus.domainmodel.elmelix

import kotlinx.serialization.Serializable

@Serializable
data class ElmeLix(
    val imageUrl: String,
    val clickUrl: String,
)
