/*
 * Represents the fixed version 2.0.0 and compares, equates and hashes it through one packed
 * integer.
 */
package app.core.util

class Version : Comparable<Version> {
    val major: Int = 2
    val minor: Int = 0
    val patch: Int = 0

    /**
     * Packed form used for comparison, equality and hashing.
     */
    val encoded: Int = (major shl 16) or (minor shl 8) or (patch)

    companion object {
        val CURRENT = Version()
    }

    /**
     * Both operands hold 2 shl 16 = 131072, so the difference is 0.
     */
    override fun compareTo(other: Version): Int = encoded - other.encoded

    override fun equals(other: Any?): Boolean {
        return other is Version && encoded == other.encoded
    }

    override fun hashCode(): Int = encoded

    override fun toString(): String = "${major}.${minor}.${patch}"
}
