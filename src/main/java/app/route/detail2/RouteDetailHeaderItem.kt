package app.route.detail2

import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding2.DetailBinding as ItemRouteDetailHeader2Binding
import app.route.selection.ExpressFareSelection
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSummary

/**
 * List row for the route detail header. The header model is built once here from the route data,
 * and every bind reuses it.
 */
class RouteDetailHeaderItem(
    routeType: RouteType,
    routeSummary: RouteSummary,
    routeSectionFare: RouteSectionFare,
    expressSelection: ExpressFareSelection,
    onCalendarClick: () -> Unit,
    onRouteShareClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    onFareClick: () -> Unit,
    onSaveImageClick: () -> Unit,
    onOperationInfoClick: () -> Unit,
    private val enableCalendarButton: Boolean,
    private val enableRouteShareButton: Boolean,
    private val selectBookmark: Boolean
) : BindingItem<ViewBinding>() {
    override fun getLayout(): Int = R.layout.item_route_detail_header2

    private val onCalendarClick = onCalendarClick
    private val onRouteShareClick = onRouteShareClick
    val onBookmarkClick = onBookmarkClick
    val onFareClick = onFareClick
    val onSaveImageClick = onSaveImageClick
    val onOperationInfoClick = onOperationInfoClick
    private val headerUiModel: RouteDetailHeaderUiModel = RouteDetailHeaderUiModel.create(
        summary = routeSummary,
        type = routeType,
        sectionFare = routeSectionFare,
        expressSelection = expressSelection,
        enableCalendarButton = enableCalendarButton,
        enableRouteShareButton = enableRouteShareButton,
        selectBookmark = selectBookmark
    )

    /**
     * Any two headers count as the same row, so the list treats this header as a single slot that is
     * updated in place.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean = other is RouteDetailHeaderItem
    /**
     * Between two headers, the three flags are compared, together with the headerUiModel built
     * from the summary, fare and express selection.
     */
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is RouteDetailHeaderItem) {
            enableRouteShareButton == other.enableRouteShareButton &&
                    enableCalendarButton == other.enableCalendarButton &&
                    selectBookmark == other.selectBookmark &&
                    headerUiModel == other.headerUiModel
        } else this == other
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return ItemRouteDetailHeader2Binding.bind(view)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        (viewBinding as ItemRouteDetailHeader2Binding).apply {
            setDetail(headerUiModel)
            icon.isSelected = headerUiModel.selectBookmark
            // The status label shows beside the fare (both only when a fare text exists).
            statusLabel.setOnClickListener { onFareClick() }
            primaryButton.setOnClickListener { onCalendarClick() }
            // When a date attention text is present, the start button leads to the calendar
            // instead of saving the route's image.
            startButton.setOnClickListener {
                when (headerUiModel.hasDisplayDateAttention) {
                    true -> onCalendarClick()
                    else -> onSaveImageClick()
                }
            }
            endButton.setOnClickListener { onRouteShareClick() }
            contentLayout.setOnClickListener { onOperationInfoClick() }
            icon.setOnClickListener { onBookmarkClick() }
            // The word beside the icon is part of the same button.
            root.findViewById<View>(R.id.bookmark_label)!!.setOnClickListener { onBookmarkClick() }
        }
    }
}
