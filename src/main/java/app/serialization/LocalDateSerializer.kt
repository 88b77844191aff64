/*
 * Reads and writes a LocalDate as a compact eight-digit yyyyMMdd string with no separators, using
 * one shared formatter for both directions.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): LocalDate {
        // Text in any other shape, such as a date with dashes, makes parse throw a
        // DateTimeParseException, and this method does not catch it.
        return LocalDate.parse(decoder.decodeString(), FORMATTER)
    }

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encoder.encodeString(value.format(FORMATTER))
    }

    /**
     * Declared below the methods but set up when the object is created, so it is ready before
     * either method can run.
     */
    private val FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd")
}
