/*
 * Supplies a primary and a secondary MemberStateRepository.
 */
package app.repository2;

public interface LocationStatePair {
    MemberStateRepository primaryLocation();
    MemberStateRepository secondaryLocation();
}
