/*
 * Implements a mutable property reference that reads and writes textSize on its MapSettingPref
 * receiver, casting the receiver on every call.
 */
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
        return owner.textSize
    }

    override fun set(v: Any?) {
        val owner = receiver as MapSettingPref
        // A value that is not a non-null String fails the cast before textSize changes.
        owner.textSize = v as String
    }

}
