package app.error

/** Why the server refused to register a my station. */
enum class LoginErrorType {
    DUPLICATED, OVER_LIMIT, OTHER
}
