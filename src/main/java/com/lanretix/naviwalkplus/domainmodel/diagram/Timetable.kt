/*
 * Serializable timetable for one target date, holding an optional list of operations and a
 * trainCars flag. Equality and hashing compare all three fields by value.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import kotlinx.serialization.Serializable

@Serializable
class Timetable(
    val targetDate: String,
    val operations: List<TimetableOperation>? = null,
    val trainCars: Boolean = false,
) {

    /**
     * Gives false when operations is null or empty; otherwise it returns true as soon as one
     * operation's transport has firstNode set.
     */
    fun hasCongestedOperation(): Boolean =
        operations?.any { it.transport.firstNode } ?: false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Timetable) return false
        if (targetDate != other.targetDate) return false
        // List equality here compares each TimetableOperation through its own equals.
        if (operations != other.operations) return false
        if (trainCars != other.trainCars) return false
        return true
    }

    override fun hashCode(): Int {
        var result = targetDate.hashCode()
        // A null operations list hashes as 0, consistent with equals treating two null lists as
        // equal.
        result = 31 * result + (operations?.hashCode() ?: 0)
        result = 31 * result + trainCars.hashCode()
        return result
    }

    override fun toString(): String {
        return "Timetable(targetDate=$targetDate, operations=$operations, hasTrainCarsCongestionLine=$trainCars)"
    }
}
