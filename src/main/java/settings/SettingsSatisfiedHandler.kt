package settings

import fitness.permission.LocationSettingDelegation
import flow.mapping.SettingResult

/**
 * Runs when the location settings check succeeds: the settings already allow location, so the
 * request is reported as granted. [kind] names the callback (7: the location settings check).
 */
class SettingsSatisfiedHandler(
    private val delegation: LocationSettingDelegation,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        delegation.viewModel.emitSettingResult(SettingResult.Granted)
    }
}
