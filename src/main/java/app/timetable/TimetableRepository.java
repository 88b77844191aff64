/*
 * Plain interface for finding and saving sets of widget keys and for passing in and reading back a
 * connection failure record.
 */
package app.timetable;

import app.dranotro.AppWidgetKey;

import connection.ConnectionFailureInfo;

import java.util.Set;

public interface TimetableRepository {

    Set<AppWidgetKey> findCategories(AppWidgetKey key);

    void saveItems(Set<AppWidgetKey> set);

    void sendRequest(ConnectionFailureInfo connectionFailureInfo);

    ConnectionFailureInfo getRequest();
}
