/*
 * Declares an empty final class that holds no fields or methods.
 */
package converters;

public final class DatabaseConstants {}
