/*
 * Empty marker type; the menu top fragment base casts its component to it on attach.
 */
package menu;

public interface MenuTopFragmentEntryPoint {
}
