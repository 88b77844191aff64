/*
 * Wraps a single value so its serialized form nests that value under the field name item.
 */
package com.lanretix.naviwalkplus.infra

import kotlinx.serialization.Serializable

@Serializable
data class Item<out T>(val item: T)
