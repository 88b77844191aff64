/*
 * Declares an empty final class with no fields or methods.
 */
package app.geo2;

public final class PlaceholderHolder {
}
