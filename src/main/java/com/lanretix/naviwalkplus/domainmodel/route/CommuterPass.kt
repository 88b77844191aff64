/*
 * Carries one commuter pass section as an immutable serializable value.
 */
package com.lanretix.naviwalkplus.domainmodel.route

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Only cInt may be absent when decoding; a missing value for any other field makes decoding fail.
 */
@Serializable
@Keep
data class CommuterPass(
    val cInt: Int? = null,
    val railLineName: String,
    val passNo: String,
    val railLineId: String,
    val depNodeId: String,
    val depNodeName: String,
    val arvNodeId: String,
    val arvNodeName: String,
    val sectionNo: String,
    val dirUd: Int,
    val sid: String
)
