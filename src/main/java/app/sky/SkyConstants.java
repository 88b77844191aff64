/*
 * Declares an empty final class that has no fields or methods.
 */
package app.sky;

public final class SkyConstants {}
