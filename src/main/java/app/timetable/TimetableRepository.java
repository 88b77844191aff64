package app.timetable;

import kotlin.Unit;

import app.dranotro.AppWidgetKey;

import connection.ConnectionFailureInfo;

import java.util.Set;

/**
 * Looks up categories for a widget key and keeps one connection-failure request.
 */
public interface TimetableRepository {

    Set findCategories(AppWidgetKey key);

    Unit saveItems(Set set);

    Unit sendRequest(ConnectionFailureInfo connectionFailureInfo);

    ConnectionFailureInfo getRequest();
}
