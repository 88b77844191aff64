/*
 * Holds a request for a train's stop list and carries it between screens as a Parcelable. fromMove
 * derives it from a route Move and returns null when a required value is missing. createFromParcel
 * must read fields in the same order writeToParcel writes them.
 */
package app.transit.request

import android.os.Parcel
import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import java.time.LocalDateTime
import transport.RouteNode
import transport.SimpleNode

// 停車駅のリクエスト情報を保持するクラス。
data class SydeLiaRequest(
    public val targetNodeId: String,
    public val targetTrainId: String,
    public val targetDate: LocalDateTime,
    public val enableBusLocation: Boolean,
    public val toNode: RouteNode?
) : Parcelable {

    companion object {
        // 経路検索結果のMoveから、リクエスト情報を生成する。
        fun RouteSection.Move.fromMove(): SydeLiaRequest? {
            // Each elvis return aborts the whole build. For example, a Move with a transport but
            // no specificId yields null rather than a partial request.
            val node = fromPoint.node ?: return null
            val name = toPoint.name
            val toNode = toPoint.node ?: return null
            val transport = transport ?: return null
            val specificId = transport.specificId ?: return null
            return SydeLiaRequest(
                targetNodeId = node,
                targetTrainId = specificId,
                targetDate = fromTime ?: return null,
                enableBusLocation = transport.hasBusLocation,
                toNode = SimpleNode(name, toNode)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SydeLiaRequest> = object : Parcelable.Creator<SydeLiaRequest> {
            override fun createFromParcel(source: Parcel): SydeLiaRequest {
                // Reads mirror writeToParcel in order: two strings, the serialized time, the bus
                // flag as an int, then the nullable toNode.
                return SydeLiaRequest(
                    source.readString()!!,
                    source.readString()!!,
                    source.readSerializable() as LocalDateTime,
                    source.readInt() != 0,
                    source.readParcelable(SydeLiaRequest::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<SydeLiaRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(targetNodeId)
        dest.writeString(targetTrainId)
        dest.writeSerializable(targetDate)
        dest.writeInt(if (enableBusLocation) 1 else 0)
        // toNode may be null; Parcel writes a null marker, and readParcelable then returns null.
        dest.writeParcelable(toNode, flags)
    }
}
