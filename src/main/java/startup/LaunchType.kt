package startup

/**
 * How this start of the app relates to the last one: the first launch after install, the first
 * after an update, or any other.
 */
enum class LaunchType {
    INITIAL_LAUNCH,
    VERSION_UP,
    NORMAL_LAUNCH,
}
