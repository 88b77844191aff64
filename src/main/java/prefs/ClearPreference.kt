package prefs

import app.label.StringPreference
import com.chibatching.kotpref.KotprefModel

/**
 * Removes what [model] stores, as [option] says; the full clear removes every key of its file.
 */
fun clearPreference(model: KotprefModel, option: StringPreference.ClearOption) {
    when (option) {
        StringPreference.ClearOption.ALL -> model.clear()
    }
}
