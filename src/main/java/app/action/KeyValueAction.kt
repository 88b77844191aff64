/*
 * Turns a deep link carrying key and value query parameters into an action wrapping one custom
 * profile item, with the value typed as a boolean, a date or plain text.
 */
package app.action

import analytics.model.ProfileItem
import android.net.Uri
import app.navigation.NavTab
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class KeyValueAction(val setting: ProfileItem.Custom) : NavigationAction, DeepLinkAction {

    override val tab: NavTab?
        get() = null

    override val isLaunchable: Boolean
        get() = true

    companion object {
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

        /**
         * カスタムプロパティからのリクエスト
         */
        fun fromUri(uri: Uri): KeyValueAction? {
            // If either parameter is missing, the result is null rather than an action.
            val key = uri.getQueryParameter("key") ?: return null
            val rawValue = uri.getQueryParameter("value") ?: return null
            // Only the exact strings "true" and "false" match, so "True" or "1" fall through to
            // the date check and then to text.
            val boolValue = rawValue.toBooleanStrictOrNull()
            val dateValue: LocalDateTime? =
                try {
                    // A value in yyyy/MM/dd form becomes midnight of that day; a parse failure is
                    // swallowed so the value can still be kept as text.
                    LocalDate.parse(rawValue, dateFormatter).atStartOfDay()
                } catch (e: DateTimeParseException) {
                    null
                }
            // Boolean wins over date, and anything that parses as neither keeps the raw string as
            // TextValue.
            val value = when {
                boolValue != null -> ProfileItem.Value.BoolValue(boolValue)
                dateValue != null -> ProfileItem.Value.DateValue(dateValue)
                else -> ProfileItem.Value.TextValue(rawValue)
            }
            return KeyValueAction(ProfileItem.Custom(key, value))
        }
    }
}
