package delivery

/**
 * On which days operation-information notifications are delivered: every day or on weekdays only.
 */
enum class DeliveryDate {
    DAILY, WEEKDAYS
}
