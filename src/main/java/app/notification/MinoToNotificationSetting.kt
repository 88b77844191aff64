/*
 * Holds the notification settings as an immutable value. equals and hashCode both cover the same
 * five properties, so instances built from equal parts compare equal and hash alike. toString
 * prints all five properties.
 */
package app.notification

import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation
import delivery.DeliveryDate
import delivery.DeliveryTimeframe

/**
 * The "Operation information notification" settings.
 *
 * @param deliveryDate The delivery date of notifications.
 * @param deliveryTimeframe The delivery timeframe of notifications.
 * @param shouldConfirmTokenUpdate Whether a token update should be confirmed.
 * @property stations The list of stations.
 */
public class MinoToNotificationSetting(
    public val stations: List<MinoToNotificationSettingMyStation>,
    public val deliveryTimeframe: DeliveryTimeframe,
    public val deliveryDate: DeliveryDate,
    public val shouldConfirmTokenUpdate: Boolean,
    public val isEnabled: Boolean
) {
    override fun toString(): String =
        "MinoToNotificationSetting(deliveryDate=$deliveryDate, " +
            "deliveryTimeframe=$deliveryTimeframe, " +
            "shouldConfirmTokenUpdate=$shouldConfirmTokenUpdate, " +
            "isEnabled=$isEnabled, " +
            "stations=$stations" +
            ")"

    /**
     * Folds the five property hashes in with the multiply-by-31 scheme, starting from
     * deliveryDate. The order differs from the constructor order but matches equals, and only that
     * consistency affects correctness.
     */
    override fun hashCode(): Int {
        var result = deliveryDate.hashCode()
        result = 31 * result + deliveryTimeframe.hashCode()
        result = 31 * result + shouldConfirmTokenUpdate.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + stations.hashCode()
        return result
    }

    /**
     * Identity returns true first. Null or any other type returns false. The stations lists are
     * compared element by element, so the same stations in a different order count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MinoToNotificationSetting) return false

        if (deliveryDate != other.deliveryDate) return false
        if (deliveryTimeframe != other.deliveryTimeframe) return false
        if (shouldConfirmTokenUpdate != other.shouldConfirmTokenUpdate) return false
        if (isEnabled != other.isEnabled) return false
        if (stations != other.stations) return false

        return true
    }
}
