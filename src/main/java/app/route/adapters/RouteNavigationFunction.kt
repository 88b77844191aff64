/*
 * Maps an input to a result chosen by kind. Kind 0 checks for a Location and returns Unit, kind 1
 * yields a route-search-condition direction with an empty argument, and any other kind turns a
 * login exception into a LoginStatus.
 */
package app.route.adapters

import android.location.Location
import app.activity.LoginError
import app.login.LoginStatus
import com.lanretix.naviwalkplus.route.calretia.CalreTiaDirections
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg

class RouteNavigationFunction(
    private val kind: Int
) : Function1<Any, Any> {

    override fun invoke(input: Any): Any {
        return when (kind) {
            0 -> {
                input as Location
                Unit
            }
            1 -> {
                val navTopCompanion = input as CalreTiaDirections.Companion
                val noNavInputArg = RouteSearchConditionInputArg.NoNavInputArg()
                CalreTiaDirections.ToRouteSearchCondition(noNavInputArg)
            }
            else -> {
                // 로그인 실패 사유에 따라 결과를 나눕니다.
                val throwable = input as Exception
                val loginErrorFailure = throwable as? LoginError.LoginFailure
                val loginFailureReason = loginErrorFailure?.reason
                // A reason at ordinal 0 gives 1 and one at ordinal 1 gives 2; an exception that is
                // not a LoginFailure, or that has no reason, gives -1.
                val ordinal = if (loginFailureReason == null) -1 else 1 + loginFailureReason.ordinal
                // 1 maps to NOT_LOGGED_IN and 2 to OTHER; everything else, including -1 and any
                // later reasons, maps to Error(0).
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        LoginStatus.Error(0)
                    } else {
                        LoginStatus.Failure(LoginStatus.Failure.Reason.OTHER)
                    }
                } else {
                    LoginStatus.Failure(LoginStatus.Failure.Reason.NOT_LOGGED_IN)
                }
            }
        }
    }
}
