/*
 * Route field accessors that each return kotlin Unit, so none of the fourteen getters hands data
 * back to the caller.
 */
package app.repository;

import kotlin.Unit;

public interface RouteFieldSource {
    Unit getTitle();

    Unit getSubtitle();

    Unit getIcon();

    Unit getColor();

    Unit getDistance();

    Unit getDuration();

    Unit getFare();

    Unit getTransfers();

    Unit getDeparture();

    Unit getArrival();

    Unit getSteps();

    Unit getNotes();

    Unit getLinks();

    Unit getSummary();
}
