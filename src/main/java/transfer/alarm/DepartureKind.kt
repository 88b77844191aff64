package transfer.alarm

/** Whether a transfer alarm's route time is a departure time or an arrival time. */
enum class DepartureKind {
    DEPARTURE, ARRIVAL
}
