package app.ui.routemodel

/**
 * How one my-station row is shown: plain, or with the delete icon while the list is being edited.
 */
enum class MyStationListItemMode {
    NORMAL,
    DELETE
}
