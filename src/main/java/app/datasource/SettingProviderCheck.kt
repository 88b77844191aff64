/*
 * Satisfies SettingCheck with a fixed answer that does not depend on any stored setting.
 */
package app.datasource

import app.auth3.SettingProvider
import app.settings.SettingCheck

class SettingProviderCheck(
    private val settingProvider: SettingProvider,
) : SettingCheck {
    // Never reported as checked.
    override fun isChecked(): Boolean = false
}
