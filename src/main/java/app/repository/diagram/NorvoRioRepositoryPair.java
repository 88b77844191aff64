/*
 * Exposes a left and a right NorvoRioRepository as one pair.
 */
package app.repository.diagram;

public interface NorvoRioRepositoryPair {

    NorvoRioRepository getLeft();

    NorvoRioRepository getRight();
}
