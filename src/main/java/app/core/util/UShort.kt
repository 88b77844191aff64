/*
 * Masks the wrapped Short with 0xffff for comparing and printing, so -1 counts as 65535.
 */
package app.core.util

@JvmInline
value class UShort(val data: Short) : Comparable<UShort> {
    override fun compareTo(other: UShort): Int =
        (this.data.toInt() and 0xffff).compareTo(other.data.toInt() and 0xffff)

    override fun toString(): String = (this.data.toInt() and 0xffff).toString()
}
