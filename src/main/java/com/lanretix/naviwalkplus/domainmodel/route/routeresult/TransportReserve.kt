package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import reserve.ReserveType

/**
 * 予約: the page where the ticket for a route section's transport can be booked.
 */
data class TransportReserve(
    val type: ReserveType,
    val url: String,
)
