/*
 * Converts a single untyped argument according to a fixed selector. Selector 0 formats a route
 * point, 1 maps a login error to a registration error, and 2 builds a web view action from a URI;
 * any other selector only checks that the argument is a dialog and returns Unit. Each branch casts
 * its argument, so a mismatched type throws ClassCastException. Callers cast instances to typed
 * lambdas, which works because generic parameter types are erased at run time.
 */
package app.ui.routemodel

import android.net.Uri
import android.webkit.URLUtil
import app.action.WebViewOpenAction
import app.activity.LoginError
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.location.RegisterError
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi

/**
 * 分岐関数
 */
class SwitchMapFunction(
    private val selector: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                // Produces "name →" without a trailing space; the caller's separator and postfix
                // supply the spacing.
                val poi = p1 as RouteSearchRequestPoi
                "${poi.name} →"
            }
            1 -> {
                // Each login failure kind is mapped to the matching linkage error, carrying over
                // its exception and, for member info HTTP errors, the code. Any other exception
                // becomes Other with its message, or an empty string if it has none.
                when (val error = p1 as Exception) {
                    is LoginError.Failure.NotLoggedIn,
                    is LoginError.Failure.LoginCanceled,
                    is LoginError.Failure.LoginFailed ->
                        RegisterError.Failure.Linkage.Login(error.message ?: "")
                    is LoginError.Failure.SsoApi.Http ->
                        RegisterError.Failure.Linkage.SsoApi.Http(error.exception)
                    is LoginError.Failure.SsoApi.Network ->
                        RegisterError.Failure.Linkage.SsoApi.Network(error.exception)
                    is LoginError.Failure.MemberInfo.Http ->
                        RegisterError.Failure.Linkage.MemberInfo.Http(error.exception, error.code)
                    is LoginError.Failure.MemberInfo.Network ->
                        RegisterError.Failure.Linkage.MemberInfo.Network(error.exception)
                    is LoginError.Failure.MemberInfo.Parse ->
                        RegisterError.Failure.Linkage.MemberInfo.Parse(error.exception)
                    else -> RegisterError.Failure.Other(error.message ?: "")
                }
            }
            2 -> {
                // A URI without a "url" query parameter returns null instead of an action.
                val uri = p1 as Uri
                val url = uri.getQueryParameter("url")
                    ?: return null
                // `URLUtil.isNetworkUrl` accepts only http and https URLs; anything else, such as
                // a path with a query, is treated as relative to the web view's base.
                val inputSource = if (URLUtil.isNetworkUrl(url)) {
                    WebViewOpenAction.InputSource.Url(url)
                } else {
                    WebViewOpenAction.InputSource.PathAndQuery(url)
                }
                WebViewOpenAction(inputSource)
            }
            else -> {
                // The cast is the only check here; the result is always Unit.
                p1 as UiEvent
                Unit
            }
        }
    }
}
