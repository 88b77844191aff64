package delivery

/**
 * In which part of the day operation-information notifications are delivered (the server's time
 * ranges 1 to 4).
 */
enum class DeliveryTimeframe {
    MORNING, AFTERNOON, EVENING, ANYTIME
}
