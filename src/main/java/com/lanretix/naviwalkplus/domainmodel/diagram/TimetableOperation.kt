/*
 * Serializable entry for one timetable operation, pairing a time with its transport and filter.
 * Equality and hashing cover all three fields, which lets Timetable compare its operation lists
 * element by element.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import app.serialization.LocalDateTimeSerializer
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

@Serializable
class TimetableOperation(
    @Serializable(with = LocalDateTimeSerializer::class)
    val time: LocalDateTime,
    val transport: TimetableTransport,
    val filter: TimetableFilter,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimetableOperation) return false

        if (time != other.time) return false
        if (transport != other.transport) return false
        return filter == other.filter
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + transport.hashCode()
        result = 31 * result + filter.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimetableOperation(time=$time, transport=$transport, filter=$filter)"
    }
}
