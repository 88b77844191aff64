/*
 * Supplies a first and a second TransferRepository.
 */
package app.repository2;

public interface TrafficStatePair {
    TransferRepository firstTraffic();
    TransferRepository secondTraffic();
}
