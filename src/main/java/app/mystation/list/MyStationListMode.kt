package app.mystation.list

/**
 * What the my-station list shows: loading, the plain list, or the list in delete mode.
 */
enum class MyStationListMode {
    LOADING,
    NORMAL,
    DELETE,
}
