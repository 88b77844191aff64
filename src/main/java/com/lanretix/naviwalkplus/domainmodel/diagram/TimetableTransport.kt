/*
 * Describes one transport listed in a timetable, serialized with kotlinx.serialization.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import kotlinx.serialization.Serializable
import app.serialization.ColorSerializer

/**
 * Fields with null defaults may be missing from decoded input; color is an Int converted by
 * ColorSerializer.
 */
@Serializable
data class TimetableTransport(
    val typeWithName: String,
    val destination: String? = null,
    val platform: String? = null,
    val specificId: String,
    val firstNode: Boolean,
    @Serializable(with = ColorSerializer::class)
    val color: Int? = null,
    val congestion: CongestionType? = null
)
