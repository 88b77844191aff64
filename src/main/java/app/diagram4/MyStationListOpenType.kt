package app.diagram4

/**
 * How the My Station list is opened: as the normal list (with the bottom navigation), in delete
 * mode, or as a screen without the bottom navigation.
 */
enum class MyStationListOpenType {
    DEFAULT, DELETE, NO_BOTTOM_NAVIGATION
}
