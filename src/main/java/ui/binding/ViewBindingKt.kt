/*
 * Holds a helper that creates a fragment binding delegate, and an extension that escapes a
 * ByteString as C-style text.
 */
package ui.binding

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.protobuf.ByteString

/**
 * T is fixed at the call site and cast unchecked when the property is read.
 */
fun <T : ViewDataBinding> Fragment.viewBindingDelegate() = FragmentBindingDelegate<T>(this)

fun ByteString.escapeBytes(): String {
    // Only a starting size, since escapes need up to four characters per byte.
    val builder = StringBuilder(size())
    for (i in 0 until size()) {
        // Bytes above 0x7f come out negative, for example 0xFF gives -1, and the octal masks below
        // keep only the low bits.
        val b = byteAt(i).toInt()
        when (b) {
            0x07 -> builder.append("\\a")
            0x08 -> builder.append("\\b")
            0x09 -> builder.append("\\t") // Tab
            0x0a -> builder.append("\\n")
            0x0b -> builder.append("\\v")
            0x0c -> builder.append("\\f")
            0x0d -> builder.append("\\r")
            0x22 -> builder.append("\\\"")
            0x27 -> builder.append("\\'")
            0x5c -> builder.append("\\\\")
            else -> if (b in 0x20..0x7e) {
                builder.append(b.toChar())
            } else {
                builder.append('\\')
                // Three octal digits: 0x01 gives \001, and -1 gives 3, 7, 7, so \377.
                builder.append(((b ushr 6 and 3) + '0'.code).toChar())
                builder.append(((b ushr 3 and 7) + '0'.code).toChar())
                builder.append(((b and 7) + '0'.code).toChar())
            }
        }
    }
    return builder.toString()
}
