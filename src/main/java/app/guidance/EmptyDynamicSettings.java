/*
 * Declares a final RouteState subtype that adds no state or behavior of its own.
 */
package app.guidance;

public final class EmptyDynamicSettings extends RouteStateHolder.RouteState
{
}
