/*
 * Gathers small standalone helpers for flows, JSON token classes, version codes, coordinates, HTTP
 * methods and URIs in one object that also serves as a Glide DiskCache keeping nothing: get always
 * misses and put ignores its writer. The suppression lets the file compile against
 * library-internal declarations such as AbortFlowException and CharMappings.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util4

import android.net.Uri
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.serialization.json.internal.CharMappings

object AppUtils : DiskCache {
    // Emits the value, then always throws with the given owner
    suspend fun <T> FlowCollector<T>.emitAndWait(value: T, owner: Any) {
        emit(value)
        throw AbortFlowException(owner)
    }

    override fun get(aWebkitPolicy: Key): File? {
        return null
    }

    override fun put(aWebkitPolicy: Key, aStrokeEvent: DiskCache.Writer) {
    }

    fun byteFromChar(c: Char): Byte {
        // Characters below 126 are looked up in CHAR_TO_TOKEN by code; 126 and above give 0.
        return if (c < 126.toChar()) {
            return CharMappings.CHAR_TO_TOKEN[c.code]
        } else 0
    }

    /**
     * Packs major, minor and patch into bits 16, 8 and 0; "4.0.0" gives 4 shl 16 = 262144, a part
     * count other than three gives Int.MIN_VALUE, and a non-numeric part throws
     * NumberFormatException.
     */
    fun parseVersionCode(): Int {
        val versionName = "4.0.0"

        val parts = versionName.split("\\.".toRegex())
        if (parts.size != 3) {
            return Int.MIN_VALUE
        }

        var code = 0
        var shift = 16

        for (part in parts) {
            code += part.toInt() shl shift
            shift -= 8
        }

        return code
    }

    fun Coordinate.toChangedWgs(): Coordinate {
        return NTLocationUtil.changedLocationWGS(NTGeoLocation(this.lat.toInt(), this.lon.toInt())).run { Coordinate(this.latitude, this.longitude) }
    }

    /**
     * The comparison is case-sensitive, so "get" counts as needing a body.
     */
    fun requiresBody(method: String): Boolean = method != "GET" && method != "HEAD"

    fun parseUriOrNull(uri: String?): Uri? {
        // Both null and an empty string give null instead of an empty Uri.
        return if (uri.isNullOrEmpty()) null else Uri.parse(uri)
    }

    private const val TC_INVALID_TOKEN: Byte = 127

    /**
     * Any code not listed, including 0, is reported as "valid token".
     */
    fun describeToken(token: Byte): String =
            when (token.toInt()) {
                TC_INVALID_TOKEN.toInt() -> "invalid token"
                10 -> "end of the input"
                6 -> "start of the object '{'"
                7 -> "end of the object '}'"
                8 -> "start of the array '['"
                9 -> "end of the array ']'"
                1 -> "quotation mark '\"'"
                2 -> "string escape sequence '\\'"
                4 -> "comma ','"
                5 -> "colon ':'"

                else -> "valid token"
            }

}
