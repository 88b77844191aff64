/*
 * Pairs a calendar date with a step count, serializing the date through LocalDateSerializer.
 */
package com.lanretix.naviwalkplus.domainmodel.mileage

import kotlinx.serialization.Serializable
import app.serialization.LocalDateSerializer
import java.time.LocalDate

@Serializable
data class StepCount(
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,

    val stepCount: Int,
)
