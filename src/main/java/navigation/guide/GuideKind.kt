package navigation.guide

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanretix.naviwalkplus.R

/**
 * What a guide point of a route is, for its marker and icon: a walking turn, a place to board,
 * the start, the destination, or something the guidance does not show. WALK and RIDE come first:
 * their markers take the move's own icon.
 */
enum class GuideKind(@DrawableRes val iconRes: Int, @StringRes val textResId: Int) {
    WALK(R.drawable.ic_guide_walk, R.string.guide_kind_walk),
    RIDE(R.drawable.ic_guide_train, R.string.guide_kind_ride),
    DEPARTURE(R.drawable.flag_depart_24, R.string.guide_kind_departure),
    DESTINATION(R.drawable.icon_map_destination_flag_focus, R.string.guide_kind_destination),
    UNKNOWN(R.drawable.ic_guide_location, R.string.guide_kind_unknown);

    companion object {
        /**
         * The kind of a guide point of the engine's [type] (NTGpInfo.GuidePointType) turning in
         * [direction] (NTGpInfo.GuideDirection).
         */
        fun from(type: Int, direction: Int): GuideKind = when (type) {
            TYPE_DESTINATION -> DESTINATION
            TYPE_START_POINT -> DEPARTURE
            TYPE_TICKET_GATE, TYPE_FERRY_IN -> RIDE
            TYPE_TURN -> if (direction == DIRECTION_UNKNOWN) UNKNOWN else WALK
            in TYPE_CROSSWALK..TYPE_RAILROAD, TYPE_SLOPE -> WALK
            else -> UNKNOWN
        }

        // NTGpInfo.GuidePointType and GuideDirection values
        private const val TYPE_TURN = 0
        private const val TYPE_DESTINATION = 1
        private const val TYPE_FERRY_IN = 5
        private const val TYPE_CROSSWALK = 0x20
        private const val TYPE_RAILROAD = 0x25
        private const val TYPE_START_POINT = 0x26
        private const val TYPE_SLOPE = 0x27
        private const val TYPE_TICKET_GATE = 0x29
        private const val DIRECTION_UNKNOWN = 255
    }
}
