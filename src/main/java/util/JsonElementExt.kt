package util

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * The content of a JSON primitive as a string. A missing element, JSON null, an object or an
 * array gives null.
 */
fun JsonElement?.jsonString(): String? = (this as? JsonPrimitive)?.contentOrNull
