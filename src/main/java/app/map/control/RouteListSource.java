/*
 * Supplies the current list of marker views and a shared signal flow.
 */
package app.map.control;

import context.MarkerView;
import kotlinx.coroutines.flow.SharedFlow;

import java.util.List;

public interface RouteListSource {
    List<MarkerView> routeList();
    SharedFlow routeSignal();
}
