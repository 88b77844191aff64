package com.sysazo.components.map3.render.manager.busroute

import app.map.overlay.NavLocationListener

import java.util.Comparator

/**
 * A comparator to sort the geometries by priority.
 */
class BusRouteGeometryComparator<T> : Comparator<T> {
    /**
     * Throws ClassCastException unless both arguments are NavLocationListener. Lower priority
     * values sort first.
     */
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as NavLocationListener).priority, (rhs as NavLocationListener).priority)
    }
}
