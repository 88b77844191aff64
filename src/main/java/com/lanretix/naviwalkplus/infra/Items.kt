/*
 * Wraps a list under the field items, which must be present when decoding because it has no
 * default.
 */
package com.lanretix.naviwalkplus.infra

import kotlinx.serialization.Serializable

@Serializable
data class Items<out T>(val items: List<T>)
