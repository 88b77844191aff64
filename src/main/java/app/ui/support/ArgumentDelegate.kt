/*
 * Helper whose owner and key change meaning with each interface method. execute records every
 * count in a String-to-Int map as dropped log events with reason INVALID_PAYLOD. getValue reads a
 * fragment argument by a String key. run stores SettingsData into a SettingsCache. The
 * one-argument constructor fixes the key to "arg_day_type" for use as a fragment property
 * delegate.
 */
package app.ui.support

import androidx.fragment.app.Fragment
import app.cache.SettingsCache
import app.functional.Task2
import app.settings.SettingsData
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgumentDelegate(
        val owner: Any,
        val key: Any
) : CriticalSection<Any?>, ReadOnlyProperty<Fragment, Any?>, Task2 {

    constructor(owner: Fragment) : this(owner, "arg_day_type")

    override fun execute(): Any? {
        owner as EventUploader
        // An empty map records nothing, and the result is always null.
        for (pair in key as Map<String, Int>)
            owner.metricsStore.recordLogEventDropped(
                    pair.value.toLong(),
                    LogEventDropped.Reason.INVALID_PAYLOD,
                    pair.key
            )
        return null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Any? {
        owner as Fragment
        // thisRef and property are ignored, and the owner's arguments are read instead;
        // requireArguments throws when the fragment has none.
        return owner.requireArguments().get(key as String)
    }

    override fun run() {
        owner as SettingsCache
        key as SettingsData
        owner.setSettings(key)
    }

}
