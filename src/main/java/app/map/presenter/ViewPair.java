/*
 * Gives two MapToolsController values through getFirst and getSecond.
 */
package app.map.presenter;

public interface ViewPair {
    MapToolsController getFirst();

    MapToolsController getSecond();
}
