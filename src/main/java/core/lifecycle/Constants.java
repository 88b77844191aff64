/*
 * Declares a final class with no members.
 */
package core.lifecycle;

public final class Constants {}
