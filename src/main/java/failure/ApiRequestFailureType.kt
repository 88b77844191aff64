package failure

/**
 * A request the server answered with a failure: the server's message, if any, and why it failed
 * (only reaching the registration limit is told apart).
 */
sealed class ApiRequestFailureType(message: String?) : Exception(message) {

    class ServerError(
        val serverMessage: String?,
        val reason: Reason,
    ) : ApiRequestFailureType(serverMessage) {

        enum class Reason {
            OVER_LIMIT,
            OTHER,
        }
    }
}
