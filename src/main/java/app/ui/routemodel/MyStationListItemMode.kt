package app.ui.routemodel

/**
 * How a my-station row is shown: NORMAL as a plain row, DELETE with its delete icon.
 */
enum class MyStationListItemMode {
    NORMAL,
    DELETE,
}
