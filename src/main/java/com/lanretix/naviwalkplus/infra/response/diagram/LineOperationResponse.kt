/*
 * Pairs a Line with its MinoTo data for one reply.
 */
package com.lanretix.naviwalkplus.infra.response.diagram

import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * minoTo maps to the JSON key operateInformation.
 */
@Serializable
data class LineOperationResponse(
    val line: Line,
    @SerialName("operateInformation") val minoTo: MinoTo
)
