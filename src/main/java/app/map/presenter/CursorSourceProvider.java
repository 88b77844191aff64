/*
 * Supplies one ShadeMapTimeUpdater through getSource, its only member.
 */
package app.map.presenter;

public interface CursorSourceProvider {
    ShadeMapTimeUpdater getSource();
}
