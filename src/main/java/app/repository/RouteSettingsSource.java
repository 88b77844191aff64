package app.repository;

import kotlin.Unit;

/**
 * Source for route settings and for route guidance, which is untyped.
 */
public interface RouteSettingsSource {
    Unit getRouteSettings();

    Object getRouteGuidance();
}
