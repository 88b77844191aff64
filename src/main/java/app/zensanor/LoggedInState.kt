package app.zensanor

/**
 * The v8 app's stored login state; a stored name that matches no constant reads as UNKNOWN.
 */
enum class LoggedInState {
    LOGGED_IN,
    UNKNOWN,
}
