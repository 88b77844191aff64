package app.share

/**
 * Apps that shares can be sent to directly, by their package name.
 */
enum class ShareTarget(val packageName: String) {
    LINE("jp.naver.line.android"),
}
