package app.auth

/**
 * Why an au ID authentication runs. The order matters: the auth screens branch on the ordinal.
 */
enum class AuthEvent {
    STARTUP_AUTH,
    RETURNING_AUTH,
    LOGIN_BY_AU_ID,
    LOGIN_BY_ANOTHER_AU_ID,
    LOGOUT,
}
