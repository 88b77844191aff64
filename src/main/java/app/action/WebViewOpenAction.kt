/*
 * Deep-link action that opens a web view from either a path-and-query string or a full URL, and
 * reports no target tab.
 */
package app.action

import app.navigation.NavTab

data class WebViewOpenAction(val inputArgSource: InputSource) : DeepLinkAction {

    companion object {}

    override val tab: NavTab?
        get() = null

    override val isLaunchable: Boolean
        get() = true


    sealed interface InputSource {
        data class PathAndQuery(val value: String) : InputSource
        data class Url(val value: String) : InputSource
    }
}
