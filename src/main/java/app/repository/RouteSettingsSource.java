package app.repository;

import app.zensanor.MapTextSize;

import kotlin.Unit;

/**
 * Source for route settings and for route guidance (the stored map text size).
 */
public interface RouteSettingsSource {
    Unit getRouteSettings();

    MapTextSize getRouteGuidance();
}
