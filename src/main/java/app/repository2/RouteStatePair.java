/*
 * Supplies a primary and a secondary RouteSearchConditionRepository.
 */
package app.repository2;

public interface RouteStatePair {
    RouteSearchConditionRepository primaryRoute();
    RouteSearchConditionRepository secondaryRoute();
}
