/*
 * load returns a RouteSearchCondition2; getState returns only Unit.
 */
package app.repository;

import app.zensanor.RouteSearchCondition2;

import kotlin.Unit;

public interface RouteStateSource {
    Unit getState();

    RouteSearchCondition2 load();
}
