/*
 * Gives two RainfallController values through getFirst and getSecond.
 */
package app.map.presenter;

public interface FlagPair {
    RainfallController getFirst();

    RainfallController getSecond();
}
