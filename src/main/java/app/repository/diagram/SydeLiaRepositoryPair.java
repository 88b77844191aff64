/*
 * Exposes a left and a right SydeLiaRepository as one pair.
 */
package app.repository.diagram;

public interface SydeLiaRepositoryPair {

    SydeLiaRepository getLeft();

    SydeLiaRepository getRight();
}
