/*
 * Turns an input value into navigation: each caller supplies a lambda that builds NavDirections
 * from input, and ActionNavigatorDefaults performs the move. Every other default ends in
 * navigateTo, which finds the directions' action on the fragment's current destination and
 * navigates with animations taken from a NavigationType. navigateNormal fixes that type to NORMAL.
 * The membership variants use the MemberType to choose between a member-induction web page shown
 * modally and the caller's own directions.
 */
package app.navigation.sharedflow

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import analytics.bridge.NavigationType
import app.route4.InductionFunction
import app.route4.Route
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

interface ActionNavigator<T> {
    /**
     * Handed to whichever direction-building lambda a navigation call receives.
     */
    val input: T

    fun navigate(
        fragment: Fragment,
        type: NavigationType,
        action: (t: T) -> Any?,
    ) = ActionNavigatorDefaults.navigateTo(this, fragment, type, action)

    /**
     * Same as navigate with NavigationType.NORMAL, so callers need not pass a transition.
     */
    fun navigateNormal(fragment: Fragment, action: (t: T) -> Any?) =
        ActionNavigatorDefaults.navigateNormal(this, fragment, action)

    fun navigateByMembership(
        fragment: Fragment,
        navigationType: NavigationType,
        memberType: MemberType,
        inductionFunction: InductionFunction,
        freeUserDirections: (t: T, input: WebViewInputArg) -> NavDirections,
        paidUserDirections: (t: T) -> NavDirections,
    ) = ActionNavigatorDefaults.navigateByMembership(
        this, fragment, navigationType, memberType, inductionFunction, freeUserDirections, paidUserDirections,
    )

    fun navigateUnlessFullAccess(
        fragment: Fragment,
        memberType: MemberType,
        inductionFunction: InductionFunction?,
        freeUserDirections: ((t: T, input: WebViewInputArg) -> NavDirections)?,
    ) = ActionNavigatorDefaults.navigateUnlessFullAccess(this, fragment, memberType, inductionFunction, freeUserDirections)

    object ActionNavigatorDefaults {
        fun <T> navigateTo(
            navigator: ActionNavigator<T>,
            fragment: Fragment,
            type: NavigationType,
            action: (t: T) -> Any?,
        ) {
            // The input is read once per call, and its directions decide which action id is looked
            // up. The compiler-merged lambda classes type their result as Any?; it is always a
            // NavDirections here.
            val actionDirection = action(navigator.input) as NavDirections
            val actionId = actionDirection.actionId

            // Nothing happens if there is no current destination or it has no action with this id;
            // the missing action is logged.
            fragment
                .findNavController()
                .currentDestination
                ?.let { currentDestination ->
                    currentDestination
                        .getAction(actionId)
                        ?.let { navAction ->
                            navOptions {
                                // The four transitions come from the NavigationType; for example,
                                // MODAL and NORMAL each supply their own enter, exit, popEnter and
                                // popExit resources.
                                anim {
                                    enter = type.enter.animRes
                                    exit = type.exit.animRes
                                    popEnter = type.popEnter.animRes
                                    popExit = type.popExit.animRes
                                }
                                // The options passed to navigate take the place of the action's
                                // own options, so the action's popUpTo target and inclusiveness
                                // are copied here. Without this, a back-stack pop defined on the
                                // action in the graph would be lost.
                                navAction.navOptions?.let { opts ->
                                    popUpTo(opts.popUpToId) { inclusive = opts.isPopUpToInclusive() }
                                }
                            }
                                .let { options ->
                                    fragment
                                        .findNavController()
                                        .navigate(
                                            actionDirection,
                                            options,
                                        )
                                }
                        }
                        ?: Log.w("ActionNavigator", "${currentDestination.displayName} has no action $actionDirection")
                }
        }

        fun <T> navigateNormal(
            navigator: ActionNavigator<T>,
            fragment: Fragment,
            action: (t: T) -> Any?,
        ) {
            // Fixes the transition to NORMAL and otherwise behaves exactly like navigate.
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
            // Free users always go through freeUserDirections with MODAL transitions, ignoring
            // navigationType. The web input points at the member induction route for
            // inductionFunction.
            if (memberType.isFreeUser()) {
                navigator
                    .navigate(
                        fragment = fragment,
                        type = NavigationType.MODAL,
                        action = { t ->
                            freeUserDirections(
                                t,
                                WebViewInputArg.create(Route.MemberInduction(inductionFunction), false),
                            )
                        },
                    )
            } else {
                // Any other member type uses paidUserDirections with the caller's own
                // navigationType.
                navigator
                    .navigate(
                        fragment = fragment,
                        type = navigationType,
                        action = paidUserDirections,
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
            // Members with full access get no navigation at all. Otherwise both nullable arguments
            // must be set, because the !! inside the lambda throws a NullPointerException when
            // navigateTo runs it.
            if (memberType.canUseFullFunctions().not()) {
                navigator.navigate(
                    fragment = fragment,
                    type = NavigationType.MODAL,
                    action = { t ->
                        freeUserDirections!!(
                            t,
                            WebViewInputArg.create(Route.MemberInduction(inductionFunction!!), false),
                        )
                    },
                )
            }
        }
    }
}
