/*
 * Serializable pair of type and destination strings, compared by value so that filters from
 * separate decodes match in equals and in hash-based collections.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import kotlinx.serialization.Serializable

@Serializable
class TimetableFilter(
    val type: String,
    val destination: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimetableFilter) return false

        if (type != other.type) return false
        return destination == other.destination
    }

    /**
     * Combines both fields as 31 * type + destination, consistent with equals.
     */
    override fun hashCode(): Int = 31 * type.hashCode() + destination.hashCode()
    override fun toString(): String =
        "TimetableFilter(type=$type, destination=$destination)"
}
