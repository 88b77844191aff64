package app.migration

/**
 * Why a step of moving the old app's data failed. Migrators throw it or collect it, and it is
 * reported with their other exceptions.
 */
sealed class MigrationException(message: String?) : Exception(message) {
    /**
     * A failure described by [errorReason]; without one, the cause was already reported.
     */
    class Reason(errorReason: String? = null) : MigrationException(errorReason)
}
