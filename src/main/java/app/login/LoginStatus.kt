package app.login

/**
 * Outcome of a failed login as the app reports it: a failure with its reason, or an error with a
 * code.
 */
sealed class LoginStatus {
    data class Failure(val reason: Reason) : LoginStatus() {
        enum class Reason { NOT_LOGGED_IN, OTHER }
    }

    data class Error(val code: Int) : LoginStatus()
}
