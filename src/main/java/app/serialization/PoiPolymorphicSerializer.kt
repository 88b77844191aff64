/*
 * Picks which Poi subclass decodes a JSON object, based on its type and whether it has a node.
 * With a node, the type names a transport subclass or gives UnknownNode. Without a node, a
 * transport type is reported to Crashlytics as a non-fatal error, and the object falls back to
 * Spot when it has a code and to Other when it does not. Decoding goes on in every case.
 */
package app.serialization

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import common.hasNonEmptyString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import util.jsonString

object PoiPolymorphicSerializer : JsonContentPolymorphicSerializer<Poi>(Poi::class) {

    override fun selectDeserializer(element: JsonElement): KSerializer<out Poi> {
        val jo = element.jsonObject
        // "type" wins; "spotCategoryType" is read only when jsonString() yields null for "type".
        val type = jo["type"].jsonString() ?: jo["spotCategoryType"].jsonString()
        val node = jo.hasNonEmptyString("node")
        // "busstop" and "shuttle_busstop" both map to BusStop. Any other type, including a missing
        // one, gives UnknownNode, so result is never null in this branch.
        val result: KSerializer<out Poi>? = if (node) {
            when (type) {
                "station" -> Poi.Station.serializer()
                "airport" -> Poi.Airport.serializer()
                "port" -> Poi.FerryPort.serializer()
                "busstop" -> Poi.BusStop.serializer()
                "shuttle_busstop" -> Poi.BusStop.serializer()
                else -> Poi.UnknownNode.serializer()
            }
        } else {
            // Transport POIs are expected to carry a node; report the ones that do not.
            when (type) {
                "station" -> FirebaseCrashlytics.getInstance().recordException(
                    SerializationException("POI(type=$type, name=${jo["name"].jsonString() ?: ""}) must have a node, but dose not.")
                )
                "airport" -> FirebaseCrashlytics.getInstance().recordException(
                    SerializationException("POI(type=$type, name=${jo["name"].jsonString() ?: ""}) must have a node, but dose not.")
                )
                "port" -> FirebaseCrashlytics.getInstance().recordException(
                    SerializationException("POI(type=$type, name=${jo["name"].jsonString() ?: ""}) must have a node, but dose not.")
                )
                "busstop" -> FirebaseCrashlytics.getInstance().recordException(
                    SerializationException("POI(type=$type, name=${jo["name"].jsonString() ?: ""}) must have a node, but dose not.")
                )
                "shuttle_busstop" -> FirebaseCrashlytics.getInstance().recordException(
                    SerializationException("POI(type=$type, name=${jo["name"].jsonString() ?: ""}) must have a node, but dose not.")
                )
            }
            // The when above only records an error; its value is dropped, and this branch always
            // yields null, which leads to the fallback below. For example,
            // {"type":"station","name":"A"} without a node is recorded and then becomes Other, or
            // Spot if it has a non-empty code.
            null
        }

        // Reached only when there is no node, so objects with a node never become Spot or Other.
        return result ?: run {
            if (jo.hasNonEmptyString("code")) {
                Poi.Spot.serializer()
            } else {
                Poi.Other.serializer()
            }
        }
    }
}
