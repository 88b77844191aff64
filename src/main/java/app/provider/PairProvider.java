/*
 * Supplies two RouteSearchRepository instances, exposed as primary and secondary.
 */
package app.provider;

public interface PairProvider {
    RouteSearchRepository primary();
    RouteSearchRepository secondary();
}
