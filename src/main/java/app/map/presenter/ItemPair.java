/*
 * Gives two MapDisplayController values through getFirst and getSecond.
 */
package app.map.presenter;

public interface ItemPair {
    MapDisplayController getFirst();

    MapDisplayController getSecond();
}
