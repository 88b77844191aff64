// Stand-in for kotpref's livedata-support (com.chibatching.kotpref.livedata), which no registry
// serves: a LiveData of one preference property, which takes the property's value when it becomes
// active and again whenever its key changes in the model's SharedPreferences.
package com.chibatching.kotpref.livedata

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.chibatching.kotpref.KotprefModel
import kotlin.reflect.KProperty0

fun <T> KotprefModel.asLiveData(property: KProperty0<T>): LiveData<T> {
    return object : LiveData<T>(), SharedPreferences.OnSharedPreferenceChangeListener {
        private val key: String = getPrefKey(property) ?: property.name

        override fun onSharedPreferenceChanged(prefs: SharedPreferences, changed: String?) {
            if (changed == key) postValue(property.get())
        }

        override fun onActive() {
            value = property.get()
            preferences.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onInactive() {
            preferences.unregisterOnSharedPreferenceChangeListener(this)
        }
    }
}
