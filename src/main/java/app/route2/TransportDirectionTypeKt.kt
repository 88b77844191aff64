/*
 * Maps each transport direction to the lowercase string "up" or "down" through an exhaustive when.
 */
package app.route2

import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType

public fun TransportDirectionType.toValueString(): String {
    return when (this) {
        TransportDirectionType.UP -> "up"
        TransportDirectionType.DOWN -> "down"
    }
}
