package app.diagram.remote

import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.infra.Items

/**
 * The my-station list answer holds the stations as its items.
 */
object MyRailListResponseMapper {
    fun intoDomain(response: Items<MyStation>): List<MyStation> = response.items
}
