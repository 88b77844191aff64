package com.lanretix.naviwalkplus.domainmodel.diagram.sydelia

import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.transport.BusLocationCongestionType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * バス位置情報項目の表現のためのクラス。
 *
 * @property previousNodeId 直前のノードID。
 * @property nextNodeId 次のノードID。
 * @property hasArrivalPredictionTime 到着予測時刻があるかどうかを示すフラグ。
 * @property remainingMinutes 到着までの残り時間（分）の文字列。
 * @property destinationName 行先名。
 * @property congestionType 混雑情報の種類（シリアライズ名は "congestionRate"）。
 * @property companyId バスの運行会社ID。
 * @property busVehicleId バス車両ID。
 */
@Keep
@Serializable
@Parcelize
data class BusLocationItem(
    val previousNodeId: String,
    val nextNodeId: String,
    val hasArrivalPredictionTime: Boolean,
    val remainingMinutes: String? = null,
    val destinationName: String? = null,
    @SerialName("congestionRate")
    val congestionType: BusLocationCongestionType? = null,
    val companyId: String? = null,
    val busVehicleId: String? = null,
) : Parcelable
