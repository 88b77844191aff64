/*
 * Kotpref preference delegate that stores a value as a JSON string under its preference key, using
 * a caller-supplied kotlinx serializer. Reads decode the stored string or fall back to the
 * default. Writes encode the value and either put it into a caller's editor or edit and apply
 * directly.
 */
package preference

import android.content.SharedPreferences
import com.chibatching.kotpref.pref.AbstractPref as BasePreference
import kotlin.reflect.KProperty
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

internal class SerializablePreference<T : Any>(val default: T, override val key: String?, val serializer: KSerializer<T>) : BasePreference<T>() {
    /**
     * encodeDefaults keeps properties that equal their defaults in the stored JSON.
     */
    private val json = Json(builderAction = { encodeDefaults = true })
    /**
     * Fixed at false, so setToPreference always uses the asynchronous apply instead of commit.
     */
    private val commit = false

    // A missing or empty stored string falls back to the default value.
    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): T {
        val string = preference.getString(preferenceKey, null)
        return string?.let {
            (if (it.isNotEmpty()) json.decodeFromString(serializer, it) else null) ?: default
        } ?: default
    }


    /**
     * Only puts the string; committing or applying is left to whoever owns the editor.
     */
    override fun setToEditor(property: KProperty<*>, value: T, editor: SharedPreferences.Editor) {
        val charSequence = json.encodeToString(serializer, value)
        editor.putString(preferenceKey, charSequence)
    }

    override fun setToPreference(property: KProperty<*>, value: T, preference: SharedPreferences) {
        val charSequence = json.encodeToString(serializer, value)
        preference.edit().putString(preferenceKey, charSequence).let { if (commit) it.commit() else it.apply() }
    }
}
