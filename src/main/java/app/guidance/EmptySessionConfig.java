/*
 * Declares a final RouteState subtype with no members of its own.
 */
package app.guidance;

public final class EmptySessionConfig extends RouteStateHolder.RouteState
{
}
