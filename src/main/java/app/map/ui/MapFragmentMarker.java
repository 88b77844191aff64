/*
 * Empty interface that adds no methods to the types implementing it.
 */
package app.map.ui;

public interface MapFragmentMarker {
}
