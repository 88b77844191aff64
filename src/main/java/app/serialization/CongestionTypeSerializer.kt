/*
 * Stores a CongestionType as its integer level 1 to 4. NONE is the fallback for any integer that
 * matches no level.
 */
package app.serialization

import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CongestionTypeSerializer : KSerializer<CongestionType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CongestionType", PrimitiveKind.INT)

    /**
     * NONE maps to null, and null never equals a decoded Int, so deserialize can only reach NONE
     * through its fallback.
     */
    fun toLevel(t: CongestionType): Int? {
        return when (t) {
            CongestionType.LV1 -> 1
            CongestionType.LV2 -> 2
            CongestionType.LV3 -> 3
            CongestionType.LV4 -> 4
            CongestionType.NONE -> null
        }
    }

    override fun deserialize(decoder: Decoder): CongestionType {
        val v = decoder.decodeInt()
        // Scans the enum values for the one whose level equals v. Values such as 0, 5 or -1 match
        // nothing and give NONE.
        return CongestionType.values().find { toLevel(it) == v } ?: CongestionType.NONE
    }

    override fun serialize(encoder: Encoder, value: CongestionType) {
        // The level is written as an integer; NONE is written as 0, which decodes back to NONE.
        encoder.encodeInt(toLevel(value) ?: 0)
    }
}
