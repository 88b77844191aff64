/*
 * Builds a display model for one walking section of a route detail list once, when the item is
 * constructed, and binds it into a data-binding layout each time the list shows the item. The
 * constructor turns the domain section and the user flags into a RouteDetailMoveWalkUiModel. bind
 * hands that model to SectionBinding, wires the action button to the supplied callback and
 * attaches the lifecycle owner.
 */
package app.route.detail2

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.binding2.SectionBinding
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import display.toDurationMessage
import app.format.DistanceFormatter
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.style.ColorValue
import app.style.TextValue
import kotlin.time.Duration.Companion.minutes

class RouteDetailMoveWalkItem
    constructor(
        sectionMove: RouteSection.Move,
        isFreeUser: Boolean,
        shouldShowShadeRouteInfo: Boolean,
        private val lifecycleOwner: LifecycleOwner,
        val onNextActionClick: () -> Unit,
    ) : BindingItem<ViewBinding>() {
        // Computed once per item, so every bind reuses the same model and later changes to
        // sectionMove are not reflected.
        private val uiModel =
            run {
                val distance = sectionMove.distance
                val transportName =
                    if (!isFreeUser && distance != null && distance.meterValue != 0) {
                        TextValue.resource(2131952402, DistanceFormatter.formatDistanceWithUnit(distance.meterValue))
                    } else {
                        TextValue.resource(2131952401)
                    }

                // Shade minutes are the travel minutes minus the sunny minutes; a negative value has no shade data
                val sunnyMinutes = sectionMove.sunshineMinutes
                // Trace: travel 12, sunny 5 gives 7, which produces text. Travel 5, sunny 5 gives
                // 0, and sunny -1 stays -1; both fail takeIf and leave walkShadeTimeText null.
                val shadeMinutes =
                    (if (sunnyMinutes >= 0) sectionMove.travelMinute - sunnyMinutes else sunnyMinutes)
                        .takeIf { it > 0 }
                val walkShadeTimeText =
                    shadeMinutes?.let {
                        TextValue.composite(2131952522, it.minutes.toDurationMessage(false))
                    }

                val entrance = sectionMove.entranceInformation
                // The entrance action takes priority over the next-action caption. Only a null
                // entrance action falls back to the caption; an empty one becomes null instead, so
                // the model reports no next action.
                val nextActionText = (entrance?.action ?: sectionMove.nextAction?.caption)?.ifEmpty { null }

                // The second argument is the premium flag, so the map button model differs between
                // free and paying users.
                val routeMapButtonUiModel = RouteDetailMoveMapButtonUiModel.create(2131231449, !isFreeUser)

                val exit = sectionMove.exitInformation
                RouteDetailMoveWalkUiModel(
                    travelMinutes = sectionMove.travelMinute,
                    exitName = exit?.name?.let { TextValue.raw(it) },
                    exitAction = exit?.action?.let { TextValue.raw(it) },
                    transportName = transportName,
                    hasExit = exit != null,
                    arrivalTime = sectionMove.toTime,
                    color = sectionMove.color?.let { ColorValue.IntColor(it) },
                    entranceName = entrance?.name?.let { TextValue.raw(it) },
                    nextAction = nextActionText?.let { TextValue.raw(it) },
                    walkShadeTimeText = walkShadeTimeText,
                    routeMapButtonUiModel = routeMapButtonUiModel,
                    shouldShowShadeRouteInfo = shouldShowShadeRouteInfo,
                    isFreeUser = isFreeUser,
                )
            }

        /**
         * Returns the layout for this item.
         *
         * @return The layout resource id
         */
        override fun getLayout() = R.layout.item_route_detail_move_walk

        /**
         *
         * Binds the data of this item to the layout of the passed ViewHolder.
         *
         * @param binding The viewBinding of the ViewHolder
         * @param position The relative position of the item in the data set.
         */
        override fun bind(
            binding: ViewBinding,
            position: Int,
        ) {
            (binding as SectionBinding).apply {
                // The cast holds because initializeViewBinding always creates a SectionBinding for
                // this layout.
                setSectionDetail(uiModel)
                // The listener is set on every bind, so a recycled view never keeps another item's
                // callback.
                actionButton.setOnClickListener { onNextActionClick() }
                // The data binding needs a lifecycle owner to observe lifecycle-aware values in
                // the layout.
                this.lifecycleOwner = this@RouteDetailMoveWalkItem.lifecycleOwner
            }
        }

        /**
         * Creates view binding from view.
         *
         * @param view view
         * @return binding
         */
        override fun initializeViewBinding(view: View): ViewBinding = DataBindingUtil.bind<SectionBinding>(view)!!
    }
