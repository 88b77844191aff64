package util

/**
 * Reads the flags of request parameters, which are written as "1" for true and "0" for false.
 */
object ParameterUtils {
    /** "1" is true; "0", any other text and null are false. */
    fun toBoolean(value: String?): Boolean = value == "1"
}
