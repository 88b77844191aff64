/*
 * Holds a mobility type, an optional line label type and a line color, and draws the matching line
 * icon in Compose. drawIcon uses the label drawable when one is found; otherwise it draws the
 * mobility icon tinted on a circle filled with the line color. Parcelable is written by hand, so
 * writeToParcel and createFromParcel must keep the same field order: mobility type, label type,
 * color.
 */
package app.ui.routemodel

import app.display.iconRes
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.display.getLineLabelDrawableRes
import app.ui.components.AppColors
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType

/**
 * Uiとして路線アイコンを表示するクラス
 */
data class LineIconUiModel(
    val mobilityType: MobilityType,
    val lineLabelType: RouteLineLabelType?,
    val lineColor: Int,
) : Parcelable {
    /**
     * 路線アイコンを描画するコンポーザブルメソッド
     */
    @Composable
    fun drawIcon(size: Dp = 36.dp) {
        // Null when lineLabelType is null, which sends drawing to the mobility-icon branch.
        val lineLabelIcon = lineLabelType?.getLineLabelDrawableRes()
        if(lineLabelIcon != null) {
            // Color.Unspecified leaves the label drawable in its own colors.
            Icon(
                painter = painterResource(id = lineLabelIcon),
                contentDescription = null,
                modifier = Modifier.size(size),
                tint = Color.Unspecified,
            )
        } else {
            // Modifier order matters: the background comes before size and padding, so the circle
            // fills the full size and the glyph is inset 4dp on each side. At the default 36dp
            // that leaves a 28dp glyph, and lineColor is read as an ARGB Int.
            Icon(
                painter = painterResource(id = mobilityType.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .background(Color(lineColor), CircleShape)
                    .size(size)
                    .padding(4.dp),
                tint = AppColors.colorOnPrimary,
            )
        }
    }

    override fun describeContents() = 0

    /**
     * lineLabelType may be null, which writeParcelable stores as a null marker that readParcelable
     * turns back into null.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeParcelable(mobilityType, flags)
        dest.writeParcelable(lineLabelType, flags)
        dest.writeInt(lineColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LineIconUiModel> {
            override fun createFromParcel(parcel: android.os.Parcel): LineIconUiModel {
                // mobilityType is asserted non-null with !!, so reading a parcel whose first value
                // is null throws.
                return LineIconUiModel(
                    mobilityType = parcel.readParcelable(LineIconUiModel::class.java.classLoader)!!,
                    lineLabelType = parcel.readParcelable(LineIconUiModel::class.java.classLoader),
                    lineColor = parcel.readInt(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<LineIconUiModel>(size)
        }
    }
}
