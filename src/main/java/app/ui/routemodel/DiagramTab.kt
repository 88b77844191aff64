package app.ui.routemodel

/** The kind of nearby stop a search looks for: train stations or bus stops. */
enum class DiagramTab {
    STATION, BUS_STOP
}
