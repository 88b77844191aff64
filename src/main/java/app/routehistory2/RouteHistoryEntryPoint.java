/*
 * Empty marker interface that BaseHiltFragment casts its generated component to.
 */
package app.routehistory2;

public interface RouteHistoryEntryPoint {
}
