/*
 * Receives lists of marker views to show or to hide.
 */
package app.map.control;

import context.MarkerView;

import java.util.List;

public interface RouteListSink {
    void showRoutes(List<? extends MarkerView> list);
    void hideRoutes(List<? extends MarkerView> list);
}
