/*
 * Runs one of several callbacks, picked by the integer kind. Each branch casts the invocation
 * argument and the two captured values to the types that kind expects. Kind 0 starts the in-app
 * review flow. Kind 1 fills a groupie Section with operation rows or a message row. Kind 2 adjusts
 * the result pager and saves the item restore state after a transition. Kind 3 builds navigation
 * directions to a member web page, and any other kind builds a gradient stroke painter. The caller
 * must pair each kind with matching value types, or the casts throw ClassCastException when
 * invoked.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.navigation.NavDirections
import androidx.viewpager2.widget.ViewPager2
import app.commonlist.CommonListItem
import app.tabtop.MenuActionDispatcher
import app.map.gl.DateTimeUtils
import lineoperation.LineOperationItem
import lineoperation.LineOperationItemUiModel
import app.route4.InductionFunction
import app.route4.Route
import app.route5.RoutePaintStyle
import app.style.ColorValue
import app.style.TextValue
import raltefen.TimeFormat
import app.ui.routemodel.TransportIconUiModel
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeGradualPainter
import com.lanretix.naviwalkplus.R

/**
 * Callback that runs the action selected by [kind] with the captured values [first] and [second].
 */
class ActionFunction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val info = value as ReviewInfo
                val manager = first as ReviewManager
                val activity = second as Activity
                // The review service decides whether its dialog is shown; either way the branch
                // returns Unit.
                manager.launchReviewFlow(activity, info)
                Unit
            }

            1 -> {
                val result = value as OperationTopViewModel.OperationListResult
                val section = first as com.xwray.groupie.Section
                val fragment = second as OperationTopFragment
                // A Success with a null or empty list becomes one empty-message row, and an
                // Exception becomes one row with its error message, so the section always gets at
                // least one row.
                val items = when (result) {
                    is OperationTopViewModel.OperationListResult.Success -> {
                        val operations = result.operationList
                        if (!operations.isNullOrEmpty()) {
                            operations.map { operation ->
                                val onClick = MenuActionDispatcher(fragment, operation, 0)
                                val informationList = operation.minoToList
                                // Only the first information entry supplies the status, section
                                // name, alert colour and time; the list must not be empty, since
                                // first() throws otherwise.
                                val information = informationList.first()
                                val line = operation.line
                                val transportInfo = TransportIconUiModel.createWithDefaultSize(
                                    null,
                                    line.lineLabelTypes,
                                    line.lineColor,
                                    line.mobilityType
                                )
                                val lineName = TextValue.raw(line.name)
                                val operationTitle = TextValue.raw(information.condition?.status ?: "")
                                // With more than one entry, the description is a formatted count
                                // of the other entries, e.g. three entries pass 2. With one entry
                                // it is the section name, or null when that is absent.
                                val operationDescription = if (informationList.size > 1) {
                                    TextValue.formatted(
                                        R.string.oget_operation_description,
                                        *arrayOf(informationList.size - 1)
                                    )
                                } else {
                                    information.sectionName?.let { TextValue.raw(it) }
                                }
                                // Only an alert that is true picks the alert colour; a false or
                                // missing alert falls back to gray.
                                val titleColor = ColorValue.ResourceColor(
                                    if (information.condition?.alert == true) R.color.route_alert_5 else R.color.gray_50
                                )
                                // The time is formatted by DateTimeUtils.formatJapanese with the
                                // Md_slash_HHmm_colon format before it is put into the time string
                                // resource.
                                val dateTime = TextValue.formatted(
                                    R.string.oget_operation_time,
                                    *arrayOf(DateTimeUtils.formatJapanese(information.time, TimeFormat.Md_slash_HHmm_colon))
                                )
                                LineOperationItem(
                                    LineOperationItemUiModel(
                                        transportInfo,
                                        lineName,
                                        operationTitle,
                                        operationDescription,
                                        titleColor,
                                        dateTime,
                                        onClick
                                    )
                                )
                            }
                        } else {
                            listOf(
                                CommonListItem(
                                    TextValue.ResourceText(R.string.oget_operation_empty_message)
                                )
                            )
                        }
                    }

                    is OperationTopViewModel.OperationListResult.Exception -> {
                        listOf(CommonListItem(result.errorMessage))
                    }
                }
                // Section.update replaces the section's rows with this list, and groupie diffs the
                // old rows against the new ones.
                section.update(items)
                Unit
            }

            2 -> {
                val transitionState = value as PoiResultSharedViewModel.TransitionEvent
                val fragment = first as PoiResultContainerFragment
                val resultPager = second as ViewPager2
                // Ordinal 0 restores the pager layout, 3 and 4 collapse it, and 1, 2 and 5 leave
                // it alone; any other ordinal throws.
                when (transitionState.ordinal) {
                    0 -> fragment.restorePagerLayout(resultPager)
                    1, 2 -> {}
                    3 -> fragment.collapsePager(resultPager)
                    4 -> fragment.collapsePager(resultPager)
                    5 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }

                val viewModel = fragment.viewModel
                val previousState = viewModel.savedItemRestoreState
                val ordinal = transitionState.ordinal
                // Only ordinals 0, 2 and 5 mark item state for restoring; e.g. ordinal 3 collapses
                // the pager and stores false. copy keeps every other field of the previous state.
                val restoreState = previousState.copy(
                    needsToRestoreItemState = ordinal == 0 || ordinal == 2 || ordinal == 5
                )
                // Writing under this key stores the state in the view model's SavedStateHandle, so
                // it survives process recreation.
                viewModel.savedStateHandle.set("key_saved_state_item_restore_state", restoreState)
                Unit
            }

            3 -> {
                val inductionFunction = first as InductionFunction
                @Suppress("UNCHECKED_CAST")
                val freeUserDirections = second as (Any?, Any?) -> Any?
                val route = Route.MemberInduction(inductionFunction)
                // The function gets the invocation argument and a web view argument for the member
                // induction route with the flag false; its result must be NavDirections or the
                // cast throws.
                freeUserDirections(value, WebViewInputArg.create(route, false)) as NavDirections
            }

            else -> {
                val context = first as Context
                val paintStyle = second as RoutePaintStyle
                // getDimension returns the dimension resource in pixels for this context's
                // display, and the colour is resolved against the same context.
                val lineWidth = context.resources.getDimension(paintStyle.lineWidthRes)
                val color = paintStyle.color.resolve(context)
                NTNvGLStrokeGradualPainter(lineWidth, color)
            }
        }
    }
}
