/*
 * Delegated property holder whose setter asks beforeChange for permission, stores the value only
 * when allowed, then calls afterChange with the old and new values.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(
    initialValue: V,
) : ReadWriteProperty<Any?, V> {
    private var value: V = initialValue

    @Suppress("unused", "UnusedParameter")
    open fun beforeChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V,
    ): Boolean = true

    @Suppress("unused", "UnusedParameter")
    open fun afterChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V,
    ) {
    }

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>,
    ): V = value

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: V,
    ) {
        val oldValue = this.value
        // A false result leaves the stored value unchanged and skips afterChange entirely.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        // Runs after the store, so getValue already returns the new value inside afterChange.
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
