/*
 * Builds the navigation targets for deep links, as a stateless object. The two my-station register
 * routes differ only in the generated directions class and the register type they pass; both show
 * a close button. The my-page and web-view targets are plain action ids with no arguments.
 * toDiagram reads query parameters into a DiagramAction and returns null when the link can't
 * describe a diagram.
 */
package app.norvorio

import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.action.DiagramAction
import app.diagram4.MyStationRegisterType
import app.toolbar.BackButtonKind
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingDirections
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioNavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.util.Locale
import transport.SimpleLine
import transport.SimpleNode

internal object DeepLinkNavigateActions {

    fun toMyStationRegisterFromMyPage(): NavDirections {
        return NorvoRioNavDirections.ToMyStationRegisterTopAction(
            MyStationRegisterTopInputArg(
                toolbarNavigationType = BackButtonKind.CLOSE,
                type = MyStationRegisterType.FROM_MY_PAGE_COUNTDOWN_SETTING
            )
        )
    }

    fun toMyStationRegisterFromNotificationSetting(): NavDirections {
        return NotificationSettingDirections.ToMyStationRegisterTop(
            MyStationRegisterTopInputArg(
                toolbarNavigationType = BackButtonKind.CLOSE,
                type = MyStationRegisterType.FROM_OPERATION_INFORMATION_NOTIFICATION_SETTING
            )
        )
    }

    fun toMyPage(): NavDirections {
        return ActionOnlyNavDirections(2131297465)
    }

    fun toWebView(): NavDirections {
        return ActionOnlyNavDirections(2131297506)
    }

    /** Reads a diagram deep link; null when a required parameter is missing or the direction is unknown. */
    fun toDiagram(uri: Uri): DiagramAction? {
        val nodeName = uri.getQueryParameter("nodename") ?: return null
        val nodeId = uri.getQueryParameter("nodeid") ?: return null
        val linkId = uri.getQueryParameter("linkid") ?: return null
        val direction = uri.getQueryParameter("direction") ?: return null
        // direction has to equal the name DiagramAction.directionName gives for UP or DOWN; any
        // other text makes the whole link return null.
        val directionType = when (direction) {
            DiagramAction.directionName(TransportDirectionType.UP) -> TransportDirectionType.UP
            DiagramAction.directionName(TransportDirectionType.DOWN) -> TransportDirectionType.DOWN
            else -> null
        } ?: return null
        // date is optional, but a present value that does not match the formatter, or names a day
        // that doesn't exist (parsed strictly), rejects the link, as an unknown direction does.
        val date = uri.getQueryParameter("date")?.let {
            runCatching {
                // The year is written as uuuu because STRICT resolving of yyyy (year-of-era) would
                // also need an era field, so every parse would fail.
                LocalDateTime.parse(it, DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss", Locale.JAPANESE).withResolverStyle(ResolverStyle.STRICT))
            }.getOrNull() ?: return null
        }
        // Unlike the other parameters, daytype is lenient: a missing or unrecognised value only
        // leaves dayType null, and the link is still built.
        val dayType = when (uri.getQueryParameter("daytype")) {
            "weekday" -> DiagramDayType.WEEKDAY
            "holiday" -> DiagramDayType.HOLIDAY
            "saturday" -> DiagramDayType.SATURDAY
            else -> null
        }
        // A date takes precedence over a day type. If a valid date and daytype=holiday are both
        // given, only the date is used; if neither is given, specified is null.
        val time = when {
            date != null -> DiagramDetailInput.Specified.DateTime(date)
            dayType != null -> DiagramDetailInput.Specified.DayType(dayType)
            else -> null
        }
        // The line is built from linkid alone, with an empty name, since the link carries no line
        // name.
        return DiagramAction(
            DiagramDetailInput(
                SimpleNode(nodeName, nodeId),
                SimpleLine("", linkId),
                directionType,
                specified = time
            )
        )
    }

    fun ignore(value: Any) = Unit
}
