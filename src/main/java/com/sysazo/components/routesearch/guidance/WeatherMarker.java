/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package com.sysazo.components.routesearch.guidance;

public interface WeatherMarker {
}
