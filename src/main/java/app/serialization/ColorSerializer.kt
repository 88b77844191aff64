/*
 * Turns Android color ints into "#RRGGBB" strings and back. Any text that Color.parseColor rejects
 * reads as null, and a null color writes as "#000000", so null does not survive a round trip.
 */
package app.serialization

import android.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Locale

object ColorSerializer : KSerializer<Int?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Color", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): Int? {
        val s = decoder.decodeString()
        // runCatching turns the exception parseColor throws on unknown text into null, so one bad
        // color does not fail the whole decode.
        return runCatching { Color.parseColor(s) }.getOrNull()
    }

    override fun serialize(encoder: Encoder, value: Int?) {
        // Masking drops the alpha byte: 0x80FF0000 becomes 0xFF0000, is written as "#FF0000" and
        // reads back as opaque 0xFFFF0000.
        val c = (value ?: 0) and 0x00_FF_FF_FF
        // Locale.US keeps the hex digits ASCII whatever the device locale is.
        val s = "#%06X".format(Locale.US, c)
        encoder.encodeString(s)
    }
}
