package com.sysazo.components.map3.render.manager.busroute

import com.sysazo.components.map3.render.manager.busroute.type.NTBusRouteGeometry

import java.util.Comparator

/**
 * A comparator to sort the geometries by priority.
 */
class BusRouteGeometryComparator<T> : Comparator<T> {
    /**
     * Throws ClassCastException unless both arguments are NTBusRouteGeometry. Lower priority
     * values sort first.
     */
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as NTBusRouteGeometry).priority, (rhs as NTBusRouteGeometry).priority)
    }
}
