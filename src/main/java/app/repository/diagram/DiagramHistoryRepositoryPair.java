/*
 * Exposes a left and a right DiagramHistoryRepository as one pair.
 */
package app.repository.diagram;

public interface DiagramHistoryRepositoryPair {

    DiagramHistoryRepository getLeft();

    DiagramHistoryRepository getRight();
}
