/*
 * Exposes a left and a right AroundOperationRepository as one pair.
 */
package app.repository.diagram;

public interface AroundOperationRepositoryPair {

    AroundOperationRepository getLeft();

    AroundOperationRepository getRight();
}
