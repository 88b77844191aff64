package app.map.control;

import context.MarkerView;
import ke.S_2;

import java.util.List;

/**
 * Offers the current route list and a signal flow for route changes.
 */
public interface RouteListSource {
    List<MarkerView> routeList();
    S_2 routeSignal();
}
