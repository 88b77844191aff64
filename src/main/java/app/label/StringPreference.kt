package app.label

/**
 * How a preference file is cleared; the v8 preferences only ever clear all of theirs.
 */
object StringPreference {
    enum class ClearOption { ALL }

    fun clearOption(): ClearOption = ClearOption.ALL
}
