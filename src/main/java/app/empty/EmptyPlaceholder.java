/*
 * Declares a final class with no fields or methods, so it carries no state.
 */
package app.empty;

public final class EmptyPlaceholder {
}
