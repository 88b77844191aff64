package app.map3

/**
 * 地図の文字サイズ, in the order the setting dialog lists them.
 */
enum class MapOption(private val settingName: String) {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    EXTRA_LARGE("extra_large");

    companion object {
        /** The size stored under name; null or an unknown name gives MEDIUM. */
        fun parseSize(name: String?): MapOption = entries.find { it.settingName == name } ?: MEDIUM
    }
}
