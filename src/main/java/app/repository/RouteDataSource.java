package app.repository;

import app.zensanor.LoggedInState;

import kotlin.Unit;

/**
 * Source for a search result state and for the route list.
 */
public interface RouteDataSource {
    LoggedInState getSearchResult();

    Unit getRoutes();
}
