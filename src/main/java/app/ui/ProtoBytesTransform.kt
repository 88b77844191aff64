package app.ui

/**
 * A tap target as TouchDispatcher and ClickDispatcher drive it: a tap counts as a click only when
 * it follows the previous touch within 300 ms (TouchDispatcher keeps both fields).
 */
interface ProtoBytesTransform {
    var lastTouchTime: Long
    var clickEnabled: Boolean

    fun handleTap()
}
