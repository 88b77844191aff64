/*
 * Supplies a primary and a secondary RouteSearchRepository to callers.
 */
package app.evtatec;

public interface RouteTypeStreamPair {
   RouteSearchRepository primary();

   RouteSearchRepository secondary();
}
