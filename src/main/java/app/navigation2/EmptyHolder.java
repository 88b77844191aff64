/*
 * Declares no members and carries no state; it only exists as a type.
 */
package app.navigation2;

public final class EmptyHolder {
}
