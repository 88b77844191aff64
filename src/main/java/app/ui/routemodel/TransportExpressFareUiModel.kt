/*
 * Wraps a seat fare detail and formats a display label from its caption and fare value. Equality,
 * hashing and the text form depend only on that source detail.
 */
package app.ui.routemodel

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.FareSeatDetail

class TransportExpressFareUiModel(val source: FareSeatDetail) {
    val fareLabel: TextValue = TextValue.format(R.string.map_route_card_transport_detail_express_fare,
        source.caption, source.fare.value
    )

    /**
     * fareLabel is derived from source, so comparing source alone is enough.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransportExpressFareUiModel) return false

        return source == other.source
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }

    override fun toString(): String {
        return "TransportExpressFareUiModel(source=$source)"
    }
}
