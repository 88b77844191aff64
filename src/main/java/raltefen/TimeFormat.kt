package raltefen

import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Date and time display formats, named after their pattern: "slash", "colon" and "hyphen" are the
 * separators, "E" the day of the week in parentheses, "T" the ISO date-time separator.
 */
enum class TimeFormat(val pattern: String) {
    HHmm_colon("HH:mm"),
    H_with_unit("H時"),
    d_slash_E("d(E)"),
    M_d_slash_E("M/d(E)"),
    Md_slash_HHmm_colon("M/d HH:mm"),
    Md_slash_E_HHmm_colon("M/d(E) HH:mm"),
    yyyyMd_slash_E("yyyy/M/d(E)"),
    yyyyMd_slash_E_HHmm_colon("yyyy/M/d(E) HH:mm"),
    yyyyMMdd_slash("yyyy/MM/dd"),
    yyyyMMdd_slash_E("yyyy/MM/dd(E)"),
    yyyyMMddHHmm("yyyyMMddHHmm"),
    yyyyMMddHHmmss("yyyyMMddHHmmss"),
    yyyyMMdd_hyphen_T_HHmmss_colon("yyyy-MM-dd'T'HH:mm:ss"),
    ;

    fun formatter(locale: Locale): DateTimeFormatter = DateTimeFormatter.ofPattern(pattern, locale)
}
