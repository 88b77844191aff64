/*
 * Describes the icon drawn for a route transport segment: an optional station numbering image URL,
 * a fallback drawable and an optional size resource. The factory takes the first numbering URL and
 * the first line label. With no label, it tints the mobility type's icon by the line color or by
 * the type's own color. The object is parcelled by hand, writing fields in a fixed order that the
 * creator reads back in the same order.
 */
package app.ui.routemodel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DimenRes
import app.display.colorRes
import app.display.iconRes
import app.display.getLineLabelDrawableRes
import app.style.ColorValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType

data class TransportIconUiModel(
    val stationNumberingIconUrl: String?,
    val defaultIconDrawable: DrawableValue,
    @DimenRes val iconSize: Int?
) : Parcelable {
    companion object {
        fun create(
            stationNumberingUrl: List<StationNumberingUrl?>?,
            labelIconTypeList: List<RouteLineLabelType?>?,
            lineColorInt: Int?,
            mobilityType: MobilityType,
            @DimenRes iconSize: Int?
        ): TransportIconUiModel {
            // Only the first entry is used; a null list, an empty list or a null first entry gives
            // a null URL.
            val stationNumberingIconUrl = stationNumberingUrl?.firstOrNull()?.webp

            val labelDrawableRes =
                labelIconTypeList?.firstOrNull()?.getLineLabelDrawableRes()

            // A line color supplied by the data overrides the mobility type's default color.
            val tintColor = if (lineColorInt == null) {
                ColorValue.ResourceColor(mobilityType.colorRes)
            } else {
                ColorValue.IntColor(lineColorInt)
            }

            // 运输工具显示的图标
            val defaultIconDrawable = if (labelDrawableRes == null) {
                // 默认图标
                val iconRes = mobilityType.iconRes
                // The tint applies only to the mobility icon; a line label drawable is shown
                // untinted.
                DrawableValue.ResourceWithTint(iconRes, tintColor)
            } else {
                // Label
                DrawableValue.Resource(labelDrawableRes)
            }

            return TransportIconUiModel(stationNumberingIconUrl, defaultIconDrawable, iconSize)
        }

        fun createWithDefaultSize(
            stationNumberingUrl: List<StationNumberingUrl?>?,
            labelIconTypeList: List<RouteLineLabelType?>?,
            lineColorInt: Int?,
            mobilityType: MobilityType
        ): TransportIconUiModel {
            // Supplies the timeline icon size dimension as the size.
            return create(
                stationNumberingUrl,
                labelIconTypeList,
                lineColorInt,
                mobilityType,
                R.dimen.map_route_card_timeline_icon_size
            )
        }

        @JvmField
        val CREATOR = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stationNumberingIconUrl)
        dest.writeParcelable(defaultIconDrawable, flags)
        // A leading flag marks whether the icon size follows
        if (iconSize == null) {
            // Zero means no size and one means the size follows, so a stored size of zero is never
            // mistaken for an absent one.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconSize)
        }
    }

    class ParcelCreator : Parcelable.Creator<TransportIconUiModel> {
        override fun createFromParcel(parcel: Parcel): TransportIconUiModel {
            // Reads in write order: string, drawable, then the flag and, if it is nonzero, the
            // size. The drawable is asserted non-null because writeToParcel always writes one.
            return TransportIconUiModel(
                parcel.readString(),
                parcel.readParcelable<DrawableValue>(TransportIconUiModel::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TransportIconUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
