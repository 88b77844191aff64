/*
 * Models a route as a sealed hierarchy of sections, each either a stop (Point) or a leg between
 * stops (Move). Every class is both kotlinx-serializable and Android-parcelable. The @SerialName
 * on each subclass ("point", "move") is the value that tells the decoder which subclass to build.
 * A Move names its endpoints with RouteSectionNeighborPoint, and a Point names its adjacent legs
 * with RouteSectionNeighborMove. Times are decoded by LocalDateTimeOffsetSerializer and colors by
 * ColorSerializer.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.ColorSerializer
import app.serialization.LocalDateTimeOffsetSerializer

@Keep
@Serializable
sealed class RouteSection : Parcelable {

  /**
   * A stop on the route; name, through and via must be present in the JSON, while absent optional
   * fields decode to their null defaults.
   */
  @Parcelize
  @Serializable
  @SerialName("point")
  data class Point(
      @SerialName("name") val name: String,
      @SerialName("through") val isThrough: Boolean,
      @SerialName("via") val isVia: Boolean,
      val indoorInfo: List<RouteSectionIndoorInfo>? = null,
      @SerialName("fromtime")
      @Serializable(with = LocalDateTimeOffsetSerializer::class)
      val fromTime: LocalDateTime? = null,
      @SerialName("totime")
      @Serializable(with = LocalDateTimeOffsetSerializer::class)
      val toTime: LocalDateTime? = null,
      val nodeId: String? = null,
      val prevMove: RouteSectionNeighborMove? = null,
      val nextMove: RouteSectionNeighborMove? = null,
      val stationMapUrl: String? = null,
  ) : RouteSection()

  /**
   * A leg between two stops; travelMinute, sunshineMinutes, mobilityType, toPoint and fromPoint
   * have no default and so are required when decoding.
   */
  @Parcelize
  @Serializable
  @SerialName("move")
  data class Move(
      val travelMinute: Int,
      val sunshineMinutes: Int,
      @Serializable(with = ColorSerializer::class) @ColorInt val color: Int? = null,
      val mobilityType: MobilityType,
      val distance: Distance? = null,
      val transport: RouteSectionTransport? = null,
      val nextAction: RouteSectionNextAction? = null,
      val toPoint: RouteSectionNeighborPoint,
      val fromPoint: RouteSectionNeighborPoint,
      @Serializable(with = LocalDateTimeOffsetSerializer::class)
      val fromTime: LocalDateTime? = null,
      @Serializable(with = LocalDateTimeOffsetSerializer::class)
      val toTime: LocalDateTime? = null,
      @SerialName("entranceInfomation")
      val entranceInformation: RouteSectionDoorwayInformation? = null,
      @SerialName("exitInfomation")
      val exitInformation: RouteSectionDoorwayInformation? = null,
      @SerialName("reserve_corporation") val reserveCorporation: ReserveCorporation? = null,
      @SerialName("superexpTicketUrl") val superExpressTicketUrl: String? = null,
  ) : RouteSection() {

    // A named doorway with an action, used for both the entrance and the exit of a Move.
    @Keep
    @Parcelize
    @Serializable
    data class RouteSectionDoorwayInformation(
        val name: String? = null,
        val action: String? = null
    ) : Parcelable

    // Describes what follows the leg; the JSON key "samePlatform" is required because
    // isSamePlatform has no default.
    @Keep
    @Parcelize
    @Serializable
    data class RouteSectionNextAction(
        val caption: String? = null,
        @SerialName("samePlatform") val isSamePlatform: Boolean,
        val mobilityType: MobilityType? = null,
        val line: SectionNextActionLine? = null
    ) : Parcelable {

      /**
       * The caption is read into a local so the null check applies to one value. A blank " " still
       * counts as a caption, while null or "" does not.
       */
      fun hasCaption(): Boolean {
        val caption = this.caption
        return !caption.isNullOrEmpty()
      }

      /**
       * Returns false when line is null, or when its shortName is null or empty.
       */
      fun hasLineShortName(): Boolean {
        val shortName = line?.shortName
        return !shortName.isNullOrEmpty()
      }

      /**
       * id is the only field that must be present in the JSON.
       */
      @Keep
      @Parcelize
      @Serializable
      data class SectionNextActionLine(
          val id: String,
          val symbol: String? = null,
          val shortName: String? = null,
          val lineLabel: String? = null,
          @Serializable(with = ColorSerializer::class) @ColorInt val color: Int? = null,
      ) : Parcelable
    }
  }

  /**
   * Color and mobility type of the leg before or after a Point.
   */
  @Keep
  @Parcelize
  @Serializable
  data class RouteSectionNeighborMove(
      @Serializable(with = ColorSerializer::class) @ColorInt val color: Int? = null,
      val mobilityType: MobilityType,
  ) : Parcelable

  /**
   * Endpoint of a Move; coord and isThrough are required, and node and spot are optional
   * identifiers.
   */
  @Keep
  @Parcelize
  @Serializable
  data class RouteSectionNeighborPoint(
      val name: String,
      val node: String? = null,
      val spot: String? = null,
      val coord: Coordinate,
      @SerialName("through") val isThrough: Boolean,
      val indoorInfo: List<RouteSectionIndoorInfo>? = null,
  ) : Parcelable
}
