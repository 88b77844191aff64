package app.timetable;

import Jd.D_2;

import app.dranotro.AppWidgetKey;

import connection.ConnectionFailureInfo;

import java.util.Set;

/**
 * Looks up categories for a widget key and keeps one connection-failure request.
 */
public interface TimetableRepository {

    Set findCategories(AppWidgetKey key);

    D_2 saveItems(Set set);

    D_2 sendRequest(ConnectionFailureInfo connectionFailureInfo);

    ConnectionFailureInfo getRequest();
}
