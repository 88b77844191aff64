package com.lanretix.naviwalkplus.infra.response.elmelix

import com.lanretix.naviwalkplus.domainmodel.elmelix.ElmeLix
import kotlinx.serialization.Serializable

/**
 * Serialized as a single appeals list, so ElmeLix must itself be serializable.
 */
@Serializable
data class CalreTiaAppealResponse(
    val appeals: List<ElmeLix>
)
