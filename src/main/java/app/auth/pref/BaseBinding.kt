package app.auth.pref

import com.lanretix.naviwalkplus.infra.datasource.preference.MapSettingPref
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound property reference to the text size preference of [MapSettingPref].
 */
class BaseBinding(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {

    override fun get(): Any? {
        val owner = receiver as MapSettingPref
        // properties[2] must stay the metadata entry for textSizePref; another index hands the
        // delegate the wrong property.
        return MapSettingPref.textSizePref.getValue(owner, MapSettingPref.properties[2])
    }

    override fun set(v: Any?) {
        val owner = receiver as MapSettingPref
        // A null or non-String value throws here before the preference is written.
        MapSettingPref.textSizePref.setValue(owner, MapSettingPref.properties[2], v as String)
    }

}
