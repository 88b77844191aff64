package app.navigation.sharedflow

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import analytics.bridge.NavigationType
import app.mypage.SectionLambda
import app.navigation2.ActionFunction
import app.ui.callbacks.SettingsActionLambda
import app.norvorio.DispatchLambda
import app.route4.InductionFunction
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

/**
 * Builds NavDirections from getInput() and runs them with options chosen by NavigationType.
 */
interface ActionNavigator<T> {
    fun getInput(): T

    fun navigate(
        fragment: Fragment,
        type: NavigationType,
        action: (t: T) -> NavDirections,
    )

    object ActionNavigatorDefaults {
        fun <T> navigateTo(
            navigator: ActionNavigator<T>,
            fragment: Fragment,
            type: NavigationType,
            action: (t: T) -> NavDirections,
        ) {
            // The input is read once per call, and its directions decide which action id is looked
            // up.
            val actionDirection = action(navigator.getInput())
            val actionId = actionDirection.actionId

            // Nothing happens if there is no current destination or it has no action with this id.
            fragment
                .findNavController()
                .currentDestination
                ?.let { currentDestination ->
                    currentDestination
                        .getAction(actionId)
                        ?.let { navAction ->
                            navOptions(DispatchLambda(4, navAction, type))
                                .let { options ->
                                    fragment
                                        .findNavController()
                                        .navigate(
                                            actionDirection,
                                            options,
                                        )
                                }
                        }
                }
        }

        // Always uses NavigationType.NORMAL.
        fun <T> navigateNormal(
            navigator: ActionNavigator<T>,
            fragment: Fragment,
            action: (t: T) -> NavDirections,
        ) {
            navigator.navigate(
                fragment = fragment,
                type = NavigationType.NORMAL,
                action = action,
            )
        }

        fun <T> navigateByMembership(
            navigator: ActionNavigator<T>,
            fragment: Fragment,
            navigationType: NavigationType,
            memberType: MemberType,
            inductionFunction: InductionFunction,
            freeUserDirections: (t: T, input: WebViewInputArg) -> NavDirections,
            paidUserDirections: (t: T) -> NavDirections,
        ) {
            // Free users always navigate as MODAL and ignore navigationType. Other users get
            // navigationType with paidUserDirections.
            if (memberType.isFreeUser()) {
                navigator
                    .navigate(
                        fragment = fragment,
                        type = NavigationType.MODAL,
                        action =
                            ActionFunction(
                                3,
                                inductionFunction,
                                freeUserDirections,
                            ),
                    )
            } else {
                navigator
                    .navigate(
                        fragment = fragment,
                        type = navigationType,
                        action =
                            SettingsActionLambda(
                                paidUserDirections,
                                7,
                            ),
                    )
            }
        }

        fun <T> navigateUnlessFullAccess(
            navigator: ActionNavigator<T>,
            fragment: Fragment,
            memberType: MemberType,
            inductionFunction: InductionFunction?,
            freeUserDirections: ((t: T, input: WebViewInputArg) -> NavDirections)?,
        ) {
            // Members who can use full functions are not navigated at all. inductionFunction and
            // freeUserDirections may be null here.
            if (memberType.canUseFullFunctions().not()) {
                navigator.navigate(
                    fragment = fragment,
                    type = NavigationType.MODAL,
                    action = SectionLambda(2, inductionFunction, freeUserDirections),
                )
            }
        }
    }
}
