/*
 * Serializer for a nullable LocalDateTime. It reads ISO date-time text and keeps its local date
 * and time fields, and it writes the value with the offset that Asia/Tokyo rules give for it. Text
 * that does not parse reads as null, and null writes as an empty string, so null survives a round
 * trip.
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
import java.time.format.DateTimeParseException

object LocalDateTimeOffsetSerializer : KSerializer<LocalDateTime?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): LocalDateTime? {
        val s = decoder.decodeString()
        return try {
            // ISO_DATE_TIME accepts text with or without an offset or zone. LocalDateTime.parse
            // keeps only the local fields, so an offset in the text does not shift the time.
            LocalDateTime.parse(s, DateTimeFormatter.ISO_DATE_TIME).let {
                it.atOffset(ZoneId.of("Asia/Tokyo").rules.getOffset(it)).toLocalDateTime()
            }
        } catch (e: DateTimeParseException) {
            null
        }
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime?) {
        // For a non-null value, attaches the Asia/Tokyo offset and formats it as
        // yyyy-MM-dd'T'HH:mm:ss plus the offset. The five x letters write the offset with a colon,
        // such as +09:00.
        value?.let {
            it.atOffset(ZoneId.of("Asia/Tokyo").rules.getOffset(it))
        }?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxxxx")).also {
            // it is null only when value was null, which gives "". deserialize cannot parse "" and
            // turns it back into null.
            encoder.encodeString(it ?: "")
        }
    }
}
