/*
 * Three raw ArrayList getters, plus header and footer getters that return Unit.
 */
package app.repository;

import java.util.ArrayList;

import kotlin.Unit;

public interface RouteListSource {
    Unit getHeader();

    ArrayList getSegments();

    Unit getFooter();

    ArrayList getAlternatives();

    ArrayList getWarnings();
}
