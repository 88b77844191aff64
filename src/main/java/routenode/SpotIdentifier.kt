package routenode

/**
 * A spot id as the route API writes it, "operator-spot": the operator id before the first '-',
 * the spot id after it. The search sends both joined again as the end's spot id.
 */
class SpotIdentifier(val operatorId: String?, val spotId: String) {

    companion object {
        fun fromString(value: String): SpotIdentifier {
            val separator = value.indexOf('-')
            // Without a '-' there is no operator id, and the search sends no spot id.
            return if (separator < 0) {
                SpotIdentifier(null, value)
            } else {
                SpotIdentifier(value.substring(0, separator), value.substring(separator + 1))
            }
        }
    }
}
