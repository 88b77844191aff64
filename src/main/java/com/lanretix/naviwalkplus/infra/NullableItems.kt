/*
 * Wraps a list under the field items, which may be null and becomes null when the field is absent
 * during decoding.
 */
package com.lanretix.naviwalkplus.infra

import kotlinx.serialization.Serializable

@Serializable
data class NullableItems<out T>(val items: List<T>? = null)
