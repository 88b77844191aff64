/*
 * Reads a saved POI entry from one JSON object. The entry's own fields (key, folder id, folder
 * name, note) come from that object, and the same whole object then goes to
 * PoiPolymorphicSerializer to build the wrapped Poi. Reading needs a JsonDecoder to get the
 * element tree, and writing produces nothing.
 */
package app.serialization

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderId
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import util.jsonString

object MyPoiSerializer : KSerializer<MyPoi> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("MyPoi", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): MyPoi {
        // Any decoder that is not a JsonDecoder is rejected with IllegalArgumentException before
        // anything is read.
        val json =
            decoder as? JsonDecoder ?: throw IllegalArgumentException("Required value was null.")

        // A JSON element that is not an object makes the chain null, which reaches the same
        // IllegalArgumentException at the end.
        return json.decodeJsonElement().let { it as? JsonObject }?.let { jsonObj ->

            val poiKey = jsonObj["key"].jsonString() ?: ""
            val folderId = jsonObj["folderid"].jsonString() ?: ""

            val folderName = jsonObj["foldername"].jsonString() ?: ""
            // note stays null when the field is absent or is a JSON null. A non-primitive note
            // makes jsonPrimitive throw.
            var note: String? = null; jsonObj["note"]?.let {
                note = it.jsonPrimitive.contentOrNull
            }

            // The POI subclass and its fields are read from the same object, so the entry's fields
            // and the POI's fields share one flat JSON object.
            json.json.decodeFromJsonElement(
                PoiPolymorphicSerializer, jsonObj
            ).let { poi: Poi ->
                MyPoi(
                    poi = poi,
                    myPoiKey = poiKey,
                    folderId = MyPoiFolderId(folderId),
                    folderName = MyPoiFolderName(folderName),
                    note = note
                )

            }
        } ?: throw IllegalArgumentException("Required value was null.")

    }

    override fun serialize(encoder: Encoder, value: MyPoi) {
        // Writing is not supported; nothing is encoded.
    }

}
