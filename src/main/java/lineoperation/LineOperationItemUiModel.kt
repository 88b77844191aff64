/*
 * Builds the display model for one line-operation row from the user's registered stations and the
 * line's operation records, or null when either list is empty. The first station supplies the rail
 * name, icon and line colour. The first record supplies the status, section name, alert colour and
 * timestamp, while the number of records decides the sub text. The resulting model is handed to
 * LineOperationItem, whose bind reads hasClickAction.
 */
package lineoperation

import app.display.MinoToChecker
import app.map.gl.DateTimeUtils
import app.style.ColorValue
import app.style.TextValue
import app.ui.routemodel.TransportIconUiModel
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import raltefen.TimeFormat

data class LineOperationItemUiModel(
    @JvmField val icon: TransportIconUiModel,
    @JvmField val lineName: TextValue,
    @JvmField val status: TextValue,
    @JvmField val subText: TextValue?,
    @JvmField val statusColor: ColorValue,
    @JvmField val timeStamp: TextValue,
    @JvmField val clickAction: (() -> Unit)?
) {
    @JvmField val hasSubText = subText != null
    @JvmField val hasClickAction = clickAction != null

    companion object {
        fun create(
            myStationList: List<MyStation>,
            info: ArrayList<MinoTo>,
            clickAction: (() -> Unit)?
        ): LineOperationItemUiModel? {
            val boardingStation = myStationList.firstOrNull() ?: return null

            val firstInfo = info.firstOrNull() ?: return null

            // Station names of all registered stations, joined with "/"
            @Suppress("UNCHECKED_CAST")
            val boardingStationName =
                myStationList.joinToString(
                    "/",
                    transform = ActionMapper(0) as (MyStation) -> CharSequence
                )

            // The numbering badge is used only when exactly one station is registered; with two or
            // more stations the icon gets no numbering URL.
            val icon = TransportIconUiModel.createWithDefaultSize(
                stationNumberingUrl = if (myStationList.size > 1) null else boardingStation.stationNumberingUrl,
                labelIconTypeList = boardingStation.lineLabelList,
                lineColorInt = boardingStation.railColor,
                mobilityType = boardingStation.type
            )
            // For example, rail name A with stations X and Y gives "A (X/Y)".
            val lineName = TextValue.raw("${boardingStation.railName} (${boardingStationName})")
            // Shows a loading message when MinoToChecker rejects the records; a valid record with
            // no condition shows an empty status.
            val status = if (MinoToChecker.isValidOperation(info)) {
                TextValue.raw(firstInfo.condition?.status.orEmpty())
            } else {
                TextValue.ResourceText(R.string.waitLoading)
            }
            // With three records the sub text counts two other sections; with one record it shows
            // that record's section name, or nothing when the name is null.
            val subText: TextValue? = if (info.size > 1) {
                TextValue.formatted(R.string.otherSectionOperationState, info.size - 1)
            } else {
                firstInfo.sectionName?.let { TextValue.raw(it) }
            }

            // A missing condition or alert flag counts as normal.
            val statusColor = ColorValue.ResourceColor(
                if (firstInfo.condition?.alert == true) R.color.com_support_colorCaution else R.color.com_support_colorNormal
            )
            val timeStamp = TextValue.formatted(
                R.string.operationInfoTimeFormat,
                DateTimeUtils.formatJapanese(
                    firstInfo.time,
                    TimeFormat.Md_slash_HHmm_colon
                )
            )

            return LineOperationItemUiModel(
                icon = icon,
                lineName = lineName,
                status = status,
                subText = subText,
                statusColor = statusColor,
                timeStamp = timeStamp,
                clickAction = clickAction
            )
        }
    }
}
