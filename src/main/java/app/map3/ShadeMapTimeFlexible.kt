/*
 * Supplies a fixed time of day by always returning the stored localTime.
 */
package app.map3

import java.time.LocalTime

data class ShadeMapTimeFlexible(val localTime: LocalTime) :
    TimeProvider {
    override fun getTime(): LocalTime {
        return localTime
    }
}
