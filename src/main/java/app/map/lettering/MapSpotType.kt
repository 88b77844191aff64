/*
 * Ties each map spot lettering kind to one style provider, built once when the enum is initialised
 * and shared by every use of that kind; small-scale kinds come first, then middle-scale, then
 * grouped categories.
 */
package app.map.lettering

/**
 * The map spot lettering kinds, each with the provider of its styles.
 */
enum class MapSpotType(val styleProvider: MapSpotStyleProvider) {
    SMALL_SCALE_CATEGORY(SmallScaleLetteringCategory()),
    SMALL_SCALE_SIGN(SmallScaleLetteringSign()),
    SMALL_SCALE_SPOT(SmallScaleLetteringSpot()),
    SMALL_SCALE_STYLE(SmallScaleLetteringStyle()),
    MIDDLE_SCALE_SPOT(MiddleScaleLetteringSpot()),
    TRANSIT(GroupedLetteringTransit()),
    RAIL(GroupedLetteringRail()),
    ROAD(GroupedLetteringRoad()),
    SIGN(GroupedLetteringSign()),
    FACILITY(GroupedLetteringFacility()),
    MEDICAL(GroupedLetteringMedical()),
    LEISURE(GroupedLetteringLeisure()),
    PARKING(GroupedLetteringParking())
}
