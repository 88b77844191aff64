/*
 * True when the value under key, read through jsonString(), is neither null nor empty.
 */
package common

import kotlinx.serialization.json.JsonObject
import util.jsonString

fun JsonObject.hasNonEmptyString(key: String): Boolean = !this[key].jsonString().isNullOrEmpty()
