/*
 * Exposes a left and a right MinoToNotificationSettingRepository as one pair.
 */
package app.repository.diagram;

public interface MinoToNotificationSettingRepositoryPair {

    MinoToNotificationSettingRepository getLeft();

    MinoToNotificationSettingRepository getRight();
}
