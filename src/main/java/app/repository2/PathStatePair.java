/*
 * Supplies a first and a second ImageSaveRepository.
 */
package app.repository2;

public interface PathStatePair {
    ImageSaveRepository firstPath();
    ImageSaveRepository secondPath();
}
