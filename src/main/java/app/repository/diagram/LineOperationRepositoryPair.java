/*
 * Exposes a left and a right LineOperationRepository as one pair.
 */
package app.repository.diagram;

public interface LineOperationRepositoryPair {

    LineOperationRepository getLeft();

    LineOperationRepository getRight();
}
