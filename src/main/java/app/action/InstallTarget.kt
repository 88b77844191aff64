package app.action

/**
 * Who an install-app deep link is meant for, read from its `target` query parameter.
 */
enum class InstallTarget(val value: String) {
    ALL("all"),
    FREE("free"),
    NO_FREE("no_free"),
}
