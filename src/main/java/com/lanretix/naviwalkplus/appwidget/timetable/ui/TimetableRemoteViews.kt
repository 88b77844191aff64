/*
 * Fills a timetable app widget's RemoteViews and pushes them to the home screen. updateWidget
 * chooses the single-row or triple-row subclass from the widget key. It then calls bindSetting for
 * the station header, line icon, background tint and the diagram and refresh taps. Next it fills
 * rows with bindRow, or bindEmptyRow where no entry exists, or, for an empty timetable, hides the
 * rows and shows bindNextFetchTime's message. Colors go through setTint, and the companion
 * extensions map widget keys to themes and themes to icon colors.
 */
package com.lanretix.naviwalkplus.appwidget.timetable.ui

import app.display.colorRes
import app.display.iconRes
import app.action.DeepLinkAction
import app.action.DeepLinkEntry
import app.action.DiagramAction
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.lanretix.naviwalkplus.appwidget.R
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableLinkType
import congestion.CongestionMapper
import app.map.gl.DateTimeUtils
import app.display.getLineLabelDrawableRes
import app.style.ColorValue
import raltefen.TimeFormat
import timetable.ColorType
import timetable.NavDirection
import timetable.RowViewIds
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroDisplayData
import app.dranotro.DranoTroTimetable
import app.dranotro.DranoTroSetting
import app.widget.BaseDranoTroProvider
import java.time.LocalDateTime

/**
 * Subclasses only choose the layout; all binding logic lives here and in the companion.
 */
open class TimetableRemoteViews(
    context: Context,
    @LayoutRes layoutId: Int,
) : RemoteViews(context.packageName, layoutId) {

    /**
     * Binds everything that comes from the widget's setting rather than from timetable entries, so
     * it runs once per update before the rows. Both PendingIntents use the widget id as request
     * code, which keeps the tap targets of different widget instances apart.
     */
    fun bindSetting(
        context: Context,
        setting: DranoTroSetting,
    ) {
        setTextViewText(R.id.txt_widget_station_name, setting.nodeName)
        setTextViewText(R.id.txt_widget_line_name, setting.linkName)
        val transportIcon: Int?
        val isRail: Boolean
        // Every branch assigns both vals, so a new link type must set isRail and transportIcon.
        // Unknown gives no icon, and the image is then hidden.
        when (val type = setting.linkType) {
            is TimetableLinkType.Rail -> {
                isRail = true
                transportIcon = type.type.getLineLabelDrawableRes()
            }
            is TimetableLinkType.Transport -> {
                isRail = false
                transportIcon = type.type.iconRes
            }
            TimetableLinkType.Unknown -> {
                isRail = false
                transportIcon = null
            }
        }
        if (transportIcon != null) {
            setImageViewResource(R.id.img_widget_icon, transportIcon)
            // A Rail link whose label drawable resolves keeps the drawable's own colors with no
            // tint. A Transport link is tinted with its type's colorRes, and any other case gets
            // no tint.
            val transportColor =
                if (isRail && (setting.linkType as TimetableLinkType.Rail).type
                        .getLineLabelDrawableRes() != null) {
                    null
                } else {
                    (setting.linkType as? TimetableLinkType.Transport)?.type?.let {
                        ColorValue.ResourceColor(it.colorRes)
                    }
                }
            transportColor?.let { setTint(R.id.img_widget_icon, it, context) }
            setViewVisibility(R.id.img_widget_icon, View.VISIBLE)
        } else {
            setViewVisibility(R.id.img_widget_icon, View.GONE)
        }

        // A line color from the setting wins; without one, the background falls back to
        // colorAccent.
        val linkColor = setting.linkColor?.toInt()
            ?.let { ColorValue.IntColor(it) }
            ?: ColorValue.ResourceColor(R.color.colorAccent)
        setTint(R.id.img_widget_background, linkColor, context)

        // Tapping the center opens the diagram screen through a deep link carrying node id, node
        // name, link id, and the direction name for the setting's direction type.
        val uri = DeepLinkAction.buildLaunchUri(
            DeepLinkEntry.DIAGRAM,
            context.resources,
        )
            .appendQueryParameter("nodeid", setting.nodeId)
            .appendQueryParameter("nodename", setting.nodeName)
            .appendQueryParameter("linkid", setting.linkId)
            .appendQueryParameter(
                "direction",
                DiagramAction.directionName(setting.directionType),
            )
            .build()
        val diagramIntent = Intent(
            Intent.ACTION_VIEW,
            uri,
        )
        setOnClickPendingIntent(
            R.id.layout_widget_center,
            PendingIntent.getActivity(
                context,
                setting.widgetId,
                diagramIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE,
            ),
        )

        // The refresh icon color comes from the widget key rather than from a subclass's
        // colorType, though updateWidget derives both from the same key.
        val iconColorType = setting.widgetType.toColorType()
        setTint(
            R.id.img_widget_refresh,
            iconColorType.colorOf(),
            context,
        )
        val clickIntent = BaseDranoTroProvider.WidgetIntentFactory.createIntent(
            context,
            setting.widgetId,
            setting.widgetType,
            "action_click_update",
        )
        // Sharing the widget id with the diagram PendingIntent does not clash, because one is an
        // activity PendingIntent and this one is a broadcast.
        val clickPendingIntent = PendingIntent.getBroadcast(
            context,
            setting.widgetId,
            clickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_IMMUTABLE,
        )
        setOnClickPendingIntent(R.id.img_widget_refresh, clickPendingIntent)
        // The word under the button refreshes too.
        setOnClickPendingIntent(R.id.txt_widget_refresh, clickPendingIntent)
    }

    /**
     * 路線時刻表の1行を処理
     * @param rowViewIds 行ビューID群
     * @param entry 時刻表の1件
     */
    fun bindRow(
        rowViewIds: RowViewIds,
        entry: DranoTroTimetable,
        colorType: ColorType,
        defaultTrainType: String?,
        context: Context,
    ) {
        // The time is formatted as hours and minutes with a colon. The colorType parameter picks
        // the theme colors below, and defaultTrainType is only the fallback destination text.
        val departureTime = DateTimeUtils.formatJapanese(
            entry.departureTime,
            TimeFormat.HHmm_colon,
        )
        setTextViewText(rowViewIds.departureTimeViewId, departureTime)

        // The label is shown only for ordinals 0 to 2. Ordinals 0 and 2 show timetable_cancel_text
        // in red_7d0010 on both themes. Ordinal 1 shows timetable_late_text in a red chosen per
        // theme, and every other ordinal hides the view.
        val trainTypeId = rowViewIds.timetableTrainTypeViewId
        // 始発・終電の別(列挙順)ごとに表示を切り替える
        when (entry.timetableTrainType.ordinal) {
            // Depends on the enum's declaration order. Reordering its constants changes which
            // entries show the first-train or last-train label.
            0, 2 -> {
                setTextViewText(trainTypeId, context.getString(R.string.timetable_cancel_text))
                setTextColor(trainTypeId, context.getColor(R.color.red_7d0010))
                setViewVisibility(trainTypeId, View.VISIBLE)
            }
            1 -> {
                setTextViewText(trainTypeId, context.getString(R.string.timetable_late_text))
                val delayTextColor = when (colorType) {
                    ColorType.BLACK -> R.color.black_FF3A41
                    ColorType.WHITE -> R.color.p_red_ff252b
                }
                setTextColor(trainTypeId, context.getColor(delayTextColor))
                setViewVisibility(trainTypeId, View.VISIBLE)
            }
            else ->
                setViewVisibility(trainTypeId, View.GONE)
        }
        val trainTypeViewId = rowViewIds.trainTypeViewId
        setTextViewText(trainTypeViewId, entry.trainType)
        val trainTypeTextColor = entry.trainTypeColor
        // Only an entry with no color of its own on the white theme gets black_3A3A3A. An entry
        // with a color, or any entry on the black theme, uses textColor.
        val trainTypeStrColor =
            if (trainTypeTextColor == null && colorType == ColorType.WHITE) {
                R.color.black_3A3A3A
            } else {
                R.color.textColor
            }
        // Resolved to an int here because setTextColor takes a color value, not a ColorValue.
        val trainTypeColor = ColorValue.ResourceColor(trainTypeStrColor).resolve(context)
        setTextColor(trainTypeViewId, trainTypeColor)
        // The entry's own color tints the train type badge when present. Otherwise the badge takes
        // the theme default: colorPrimary on black, white on white. The badge is shown for every
        // real entry.
        val trainTypeBackgroundColor = trainTypeTextColor?.toInt()?.let { ColorValue.IntColor(it) }
            ?: run {
                val colorResId = when (colorType) {
                    ColorType.BLACK -> R.color.colorPrimary
                    ColorType.WHITE -> R.color.white
                }

                ColorValue.ResourceColor(colorResId)
            }
        setTint(
            rowViewIds.trainTypeColorViewId,
            trainTypeBackgroundColor,
            context,
        )
        setViewVisibility(
            rowViewIds.trainTypeColorViewId,
            View.VISIBLE,
        )

        // When the entry has no destination name, the caller's fallback is shown; updateWidget
        // passes the setting's direction name.
        setTextViewText(
            rowViewIds.destinationViewId,
            entry.destinationName ?: defaultTrainType,
        )

        val platformViewId = rowViewIds.platformViewId
        // A null or empty platform string hides the platform view.
        if (!entry.platform.isNullOrEmpty()) {
            setTextViewText(platformViewId, entry.platform)
            setViewVisibility(platformViewId, View.VISIBLE)
        } else {
            setViewVisibility(platformViewId, View.GONE)
        }

        val congestionViewId = rowViewIds.congestionViewId
        // The icon is hidden when there is no congestion level or when CongestionMapper maps the
        // level to no icon.
        val congestionIconRes = entry.congestionLevel?.let {
            CongestionMapper.getIconRes(it)
        }
        if (congestionIconRes != null) {
            setImageViewResource(
                congestionViewId,
                requireNotNull(
                    entry.congestionLevel?.let {
                        CongestionMapper.getIconRes(it)
                    },
                ),
            )
            setViewVisibility(congestionViewId, View.VISIBLE)
        } else {
            setViewVisibility(congestionViewId, View.GONE)
        }
    }

    /**
     * RemoteViews cannot hold a ColorFilter, so the color is resolved to an int now. The widget
     * host then applies it through the view's setColorFilter(int), which ImageView provides, when
     * it renders.
     */
    fun setTint(@IdRes viewId: Int, colorValue: ColorValue, context: Context) {
        setInt(viewId, "setColorFilter", colorValue.resolve(context))
    }

    /**
     * Placeholder for a row with no entry: the time gets timetable_no_time, the train type and
     * destination share the none-value text, and both train type views are hidden. The platform
     * and congestion views are untouched, so in updateWidget, which builds new views each time,
     * they keep the layout's visibility.
     */
    fun bindEmptyRow(rowViewIds: RowViewIds, context: Context) {
        setTextViewText(rowViewIds.departureTimeViewId, context.getString(R.string.timetable_no_time))
        setTextViewText(rowViewIds.trainTypeViewId, context.getString(R.string.timetable__message_notice_timetable_none_value_text))
        setTextViewText(rowViewIds.destinationViewId, context.getString(R.string.timetable__message_notice_timetable_none_value_text))
        setViewVisibility(rowViewIds.timetableTrainTypeViewId, View.GONE)
        setViewVisibility(rowViewIds.trainTypeColorViewId, View.GONE)
    }

    /**
     * updateWidget calls this only for an empty timetable. A next fetch time still in the future
     * selects widget_timetable_trouble_text_normal, and one now or in the past selects
     * widget_timetable_next_fetch_text. The view is made visible here because the non-empty paths
     * hide it.
     */
    fun bindNextFetchTime(context: Context, nextFetchTime: LocalDateTime) {
        setTextViewText(
            R.id.txt_widget_message,
            if (nextFetchTime.isAfter(LocalDateTime.now())) {
                context.getString(R.string.widget_timetable_trouble_text_normal)
            } else {
                context.getString(R.string.widget_timetable_next_fetch_text)
            },
        )
        setViewVisibility(R.id.txt_widget_message, View.VISIBLE)
    }

    companion object {
        /**
         * Icon color per theme, used for the refresh icon and for enabled navigation arrows.
         */
        fun ColorType.colorOf(): ColorValue.ResourceColor {
            val colorRes = when (this) {
                ColorType.WHITE -> R.color.widget_icon_white
                ColorType.BLACK -> R.color.widget_icon_black
            }
            return ColorValue.ResourceColor(colorRes)
        }

        /**
         * The when has no else branch, so it compiles only while it names every AppWidgetKey. A
         * new key must be added here and to the when in updateWidget.
         */
        fun AppWidgetKey.toColorType(): ColorType {
            return when (this) {
                AppWidgetKey.WHITE_2,
                AppWidgetKey.WHITE_1,
                 ->
                    ColorType.WHITE
                AppWidgetKey.BLACK_2,
                AppWidgetKey.BLACK_1,
                 ->
                    ColorType.BLACK
            }
        }

        /**
         * position is the index of the entry the single-row widget shows, and the triple-row
         * widget ignores it. isAppInstalled only toggles txt_widget_navi, which defaults to
         * hidden.
         */
        fun updateWidget(
            context: Context,
            displayData: DranoTroDisplayData,
            isAppInstalled: Boolean = false,
            position: Int = 0,
        ) {
            val setting = displayData.setting
            val colorType = setting.widgetType.toColorType()
            // WHITE_2 and BLACK_2 get three rows, while WHITE_1 and BLACK_1 get one.
            val remoteViews: RemoteViews = when (setting.widgetType) {
                AppWidgetKey.WHITE_2,
                AppWidgetKey.BLACK_2,
                 ->
                    TripleRowTimetableRemoteViews(context, colorType).apply {
                        bindSetting(context, setting)
                        if (displayData.timetable.isNotEmpty()) {
                            setViewVisibility(
                                R.id.layout_widget_row_first,
                                View.VISIBLE,
                            )
                            setViewVisibility(
                                R.id.layout_widget_row_second,
                                View.VISIBLE,
                            )
                            setViewVisibility(
                                R.id.layout_widget_row_third,
                                View.VISIBLE,
                            )
                            setViewVisibility(
                                R.id.txt_widget_message,
                                View.GONE,
                            )

                            // Runs exactly three times whatever the timetable size. With one
                            // entry, row 0 is bound and rows 1 and 2 get the placeholder; entries
                            // after the third are not shown.
                            for (index in 0 until TripleRowTimetableRemoteViews.MAX_ROWS) {
                                val timetableItem = displayData.timetable.getOrNull(index)
                                val rowViewIds =
                                    TripleRowTimetableRemoteViews.rowViewIds[index]
                                if (timetableItem != null) {
                                    bindRow(
                                        rowViewIds,
                                        timetableItem,
                                        colorType,
                                        setting.directionName,
                                        context,
                                    )
                                } else {
                                    bindEmptyRow(rowViewIds, context)
                                }
                            }
                        } else {
                            // INVISIBLE rather than GONE keeps the rows' space in the layout while
                            // the message stands in for them.
                            setViewVisibility(
                                R.id.layout_widget_row_first,
                                View.INVISIBLE,
                            )
                            setViewVisibility(
                                R.id.layout_widget_row_second,
                                View.INVISIBLE,
                            )
                            setViewVisibility(
                                R.id.layout_widget_row_third,
                                View.INVISIBLE,
                            )
                            bindNextFetchTime(context, setting.nextFetchTime)
                        }
                        setViewVisibility(
                            R.id.txt_widget_navi,
                            if (isAppInstalled) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            },
                        )
                    }
                AppWidgetKey.WHITE_1,
                AppWidgetKey.BLACK_1,
                 ->
                    SingleRowTimetableRemoteViews(context, colorType).apply {
                        bindSetting(context, setting)
                        if (displayData.timetable.isNotEmpty()) {
                            setViewVisibility(
                                R.id.txt_widget_message,
                                View.GONE,
                            )
                            setViewVisibility(
                                R.id.layout_widget_row_first,
                                View.VISIBLE,
                            )
                            // A position past the end of a non-empty timetable, such as 5 with
                            // three entries, binds the placeholder row. Both arrows then stay as
                            // the layout defines them, since bindNavButton runs only for a real
                            // entry.
                            val timetableItem =
                                displayData.timetable.getOrNull(position)
                            val rowViewIds = SingleRowTimetableRemoteViews.singleRowViewIds
                            if (timetableItem != null) {
                                bindRow(
                                    rowViewIds,
                                    timetableItem,
                                    colorType,
                                    setting.directionName,
                                    context,
                                )
                                // Each arrow is enabled only when a neighbour exists. At position
                                // 0, getOrNull(-1) is null, so PREVIOUS is disabled.
                                val timetableItemBefore =
                                    displayData.timetable.getOrNull(position - 1)
                                val timetableItemAfter =
                                    displayData.timetable.getOrNull(position + 1)
                                bindNavButton(
                                    context,
                                    setting,
                                    NavDirection.PREVIOUS,
                                    timetableItemBefore != null,
                                    position,
                                )
                                bindNavButton(
                                    context,
                                    setting,
                                    NavDirection.NEXT,
                                    timetableItemAfter != null,
                                    position,
                                )
                            } else {
                                bindEmptyRow(rowViewIds, context)
                            }
                        } else {
                            setViewVisibility(
                                R.id.layout_widget_row_first,
                                View.INVISIBLE,
                            )
                            bindNextFetchTime(context, setting.nextFetchTime)
                        }
                        setViewVisibility(
                            R.id.txt_widget_navi,
                            if (isAppInstalled) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            },
                        )
                    }
            }
            // Replaces the whole widget content for that id, so anything this pass does not set
            // reverts to the layout's defaults.
            AppWidgetManager.getInstance(context)
                .updateAppWidget(setting.widgetId, remoteViews)
        }
    }
}
