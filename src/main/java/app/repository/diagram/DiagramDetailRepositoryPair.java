/*
 * Exposes a left and a right DiagramDetailRepository as one pair.
 */
package app.repository.diagram;

public interface DiagramDetailRepositoryPair {

    DiagramDetailRepository getLeft();

    DiagramDetailRepository getRight();
}
