package app.navigation3

/**
 * The navigation settings a guidance starts with; read once, when it starts.
 */
interface NavigationSettingRepository {
    fun current(): NavigationSettings
}

class NavigationSettings(val setting: NavigationMode)

enum class NavigationMode {
    /** Guidance follows the device's position. */
    DEVICE,

    /** Guidance follows a simulated run of the route. */
    SIMULATION;

    /** The start arguments' guidance setting: whether the route simulation runs. */
    fun toGuidanceSetting(): Boolean = this == SIMULATION
}

/** Holds the navigation settings in memory; guidance follows the device unless told otherwise. */
class NavigationSettingStore(
    private val settings: NavigationSettings = NavigationSettings(NavigationMode.DEVICE),
) : NavigationSettingRepository {
    override fun current(): NavigationSettings = settings
}
