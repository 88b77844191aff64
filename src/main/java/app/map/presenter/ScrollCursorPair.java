/*
 * Gives two ScrollCursorDelegate values; ScrollCursorDelegate returns itself for both.
 */
package app.map.presenter;

public interface ScrollCursorPair {
    ScrollCursorDelegate first();

    ScrollCursorDelegate second();
}
