/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package app.location2;

public interface LocationObserver {
}
