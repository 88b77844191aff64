package app.ui.routemodel

import app.R

/** The kind of nearby stop a search looks for: train stations or bus stops. */
enum class DiagramTab(val labelResId: Int) {
    STATION(R.string.diagram_tab_station), BUS_STOP(R.string.diagram_tab_bus_stop)
}
