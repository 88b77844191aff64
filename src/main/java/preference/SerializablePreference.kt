package preference

import android.content.SharedPreferences
import app.label.BasePreference
import app.mystation.LineOperationGroupingLambda
import app.storage.PreferenceStore
import kotlin.reflect.KProperty
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import prefs.saveChanges

internal class SerializablePreference<T : Any>(val default: T, val key: String?, val serializer: KSerializer<T>) : BasePreference<T>() {
    private val json = Json(builderAction = LineOperationGroupingLambda(2))
    /**
     * Always false, so every setValue passes false to saveChanges.
     */
    private val commit = false

    // A missing or empty stored string falls back to the default value.
    override fun getValue(property: KProperty<*>, preference: PreferenceStore): T {
        val string = preference.getString(storageKey(), null)
        return string?.let {
            (if (it.isNotEmpty()) json.decodeFromString(serializer, it) else null) ?: default
        } ?: default
    }

    override fun keyName(): String? = key

    override fun putValue(property: KProperty<*>, value: T, editor: SharedPreferences.Editor) {
        // Writes only into the caller's editor. Saving that editor is left to the caller.
        val charSequence = json.encodeToString(serializer, value)
        editor.putString(storageKey(), charSequence)
    }

    override fun setValue(property: KProperty<*>, value: T, preference: PreferenceStore) {
        val charSequence = json.encodeToString(serializer, value)
        // Unlike putValue, this opens its own editor and saves it at once.
        saveChanges(preference.edit().putString(storageKey(), charSequence), commit)
    }
}
