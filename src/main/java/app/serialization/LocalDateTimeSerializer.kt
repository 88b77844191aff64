/*
 * Non-null counterpart of the offset serializer. It reads ISO date-time text into its local fields
 * and writes the value followed by the Asia/Tokyo offset for that time. A string that does not
 * parse throws instead of yielding null.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): LocalDateTime {
        // ISO_DATE_TIME also accepts a trailing offset or zone, but only the local date and time
        // fields are kept.
        return LocalDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_DATE_TIME).let {
            it.atOffset(ZoneId.of("Asia/Tokyo").rules.getOffset(it)).toLocalDateTime()
        }
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        value.let {
            // The offset comes from the zone rules for this local time, so the output ends with
            // the colon form such as +09:00.
            it.atOffset(ZoneId.of("Asia/Tokyo").rules.getOffset(it))
        }.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxxxx")).also {
            encoder.encodeString(it)
        }
    }
}
