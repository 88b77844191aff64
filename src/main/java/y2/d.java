/*
 * Empty final class with no fields or methods beyond the implicit constructor.
 */
package y2;

public final class d {
}
