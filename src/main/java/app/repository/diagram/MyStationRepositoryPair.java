/*
 * Exposes a left and a right MyStationRepository as one pair.
 */
package app.repository.diagram;

public interface MyStationRepositoryPair {

    MyStationRepository getLeft();

    MyStationRepository getRight();
}
