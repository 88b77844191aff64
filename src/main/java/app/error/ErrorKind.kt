package app.error

/** The kind of an error that carries its own message and title. */
enum class ErrorKind {
    OTHER
}
