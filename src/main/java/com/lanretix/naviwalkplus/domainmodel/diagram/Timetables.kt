/*
 * Groups up to three timetables by day type; each may be absent.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import kotlinx.serialization.Serializable

@Serializable
data class Timetables(
    val weekday: Timetable? = null,
    val saturday: Timetable? = null,
    val holiday: Timetable? = null
)
