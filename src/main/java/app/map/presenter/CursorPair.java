/*
 * Gives two MapCameraController values through getFirst and getSecond.
 */
package app.map.presenter;

public interface CursorPair {
    MapCameraController getFirst();

    MapCameraController getSecond();
}
