package com.lanretix.naviwalkplus.route.evtatec.areasetting

import com.lanretix.naviwalkplus.domainmodel.unit.Distance

/**
 * The radius of the area around the get-off station in which the transfer alarm goes off, in the
 * order of the buttons that choose it.
 */
enum class RadiusType(val distance: Distance) {
    SMALL(Distance(300)),
    MEDIUM(Distance(500)),
    LARGE(Distance(1000)),
}
