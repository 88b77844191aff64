/*
 * Hands out a ScrollCursorAccessor; ScrollCursorAccessor implements this by returning itself.
 */
package app.map.presenter;

public interface ScrollCursorAccessorProvider {
    ScrollCursorAccessor getAccessor();
}
