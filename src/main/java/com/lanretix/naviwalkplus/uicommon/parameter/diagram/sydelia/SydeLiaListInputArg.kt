/*
 * Carries the arguments for a list of trains at a target RouteNode as a sealed Parcelable with two
 * variants. TargetTrains holds a base train plus up to five trains before and after it. It is
 * built from a Timetable's operations in timetable order, and callers use it to step to a
 * neighbouring train by id. It writes itself as the base train followed by two length-prefixed
 * lists. Each variant's writeToParcel and creator must keep the same field order. FromRouteDetail
 * also exposes toNode through HasToNode and fixes bottom navigation and the congestion line off
 * with modal navigation, while FromDiagramDetail stores both flags and uses normal navigation.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia

import analytics.bridge.NavigationType
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import route.HasToNode
import transport.RouteNode
import java.time.LocalDateTime

@Keep
sealed interface SydeLiaListInputArg : Parcelable {
    val targetNode: RouteNode
    val targetTrains: TargetTrains
    val defaultTargetTrain: TargetTrains.TrainSource
    val hasTrainCarsCongestionLine: Boolean
    val withBottomNavigation: Boolean
    val enableBusLocation: Boolean
    val navigationType: NavigationType

    companion object {}

    data class TargetTrains(
        /**
         * 基準となる列車
         */
        val baseTrain: TrainSource,
        /**
         * baseTrain 以前の電車
         */
        val previousTrain: List<TrainSource>,
        /**
         * baseTrain 以降の電車
         */
        val nextTrain: List<TrainSource>,
    ) : Parcelable {

        /**
         * Computed once at construction, in the order previous, base, next. For example, previous
         * [A, B], base C and next [D] give [A, B, C, D].
         */
        val allTrains: List<TrainSource> = previousTrain + listOf(baseTrain) + nextTrain

        data class TrainSource(
            val id: String,
            val date: LocalDateTime,
        ) : Parcelable {
            // id だけの比較の為 equals を再定義する
            override fun equals(other: Any?): Boolean {
                // Because equals and hashCode look only at id, two sources with the same id but
                // different dates are equal and collapse in sets and map keys. The data-class
                // toString and copy still include date.
                return id == (other as? TrainSource)?.id
            }

            override fun hashCode(): Int {
                return id.hashCode()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                // The id goes first and the date second, matching the read order in CREATOR.
                dest.writeSerializable(date)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<TrainSource> {
                    // The id is read with !!, so a null string in the parcel throws instead of
                    // producing a TrainSource.
                    override fun createFromParcel(parcel: Parcel): TrainSource =
                        TrainSource(
                            id = parcel.readString()!!,
                            date = parcel.readSerializable() as LocalDateTime
                        )

                    override fun newArray(size: Int): Array<TrainSource?> = arrayOfNulls(size)
                }
            }
        }

        fun findNextTrain(currentTrain: TrainSource): TrainSource? {
            // Looks up the first position whose id matches, so duplicate ids resolve to the first
            // occurrence. With [A, B, C], B gives C, and C gives index 3, which getOrNull turns
            // into null.
            return allTrains.getOrNull(allTrains.map { it.id }
                .indexOf(currentTrain.id) + 1)
        }

        fun findPreviousTrain(currentTrain: TrainSource): TrainSource? {
            // With [A, B, C], B gives A, and A gives index -1, which yields null. An id that is
            // not in the list gives -2, which is also null.
            return allTrains.getOrNull(allTrains.map { it.id }
                .indexOf(currentTrain.id) - 1)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: base train, previous count, each previous train, next count, each next train.
         * CREATOR reads fields in exactly this sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writing the TrainSource fields directly stores no class name, so the reader must
            // call TrainSource.CREATOR directly, as createFromParcel does.
            baseTrain.writeToParcel(dest, flags)
            dest.writeInt(previousTrain.size)
            previousTrain.forEach { it.writeToParcel(dest, flags) }
            dest.writeInt(nextTrain.size)
            nextTrain.forEach { it.writeToParcel(dest, flags) }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TargetTrains> {
                override fun createFromParcel(parcel: Parcel): TargetTrains =
                    TargetTrains(
                        baseTrain = TrainSource.CREATOR.createFromParcel(parcel),
                        previousTrain = buildList {
                            // The count written before each list decides how many TrainSource
                            // records are read. Reading the lists out of order would misalign
                            // every field that follows.
                            repeat(times = parcel.readInt()) {
                                add(TrainSource.CREATOR.createFromParcel(parcel))
                            }
                        },
                        nextTrain = buildList {
                            repeat(times = parcel.readInt()) {
                                add(TrainSource.CREATOR.createFromParcel(parcel))
                            }
                        }
                    )

                override fun newArray(size: Int): Array<TargetTrains?> = arrayOfNulls(size)
            }

            // 対象列車の前後それぞれ最大5本を時刻表から取得する
            fun createFromTimetable(
                targetTrainId: String,
                targetDate: LocalDateTime,
                timetable: Timetable?,
            ): TargetTrains =
                timetable?.operations
                    ?.map { operation ->
                        TrainSource(
                            id = operation.transport.specificId,
                            date = operation.time
                        )
                    }.orEmpty()
                    .let { trainSourceList ->
                        val previousList = trainSourceList
                            .takeWhile { source ->
                                source.id != targetTrainId
                            }.takeLast(5)
                        // The next list is scanned from the end backward until the last occurrence
                        // of the target id. Example: operations [A, B, T, C, D, E, F, G, H] with
                        // target T give previous [A, B] and next [C, D, E, F, G]. With a null
                        // timetable or no operations, both lists are empty.
                        val nextList = run {
                            trainSourceList.asReversed()
                                .takeWhile { source ->
                                    source.id != targetTrainId
                                }.run {
                                    // asReversed yields the trains from last to first, so the list
                                    // is reversed back into timetable order before take(5) keeps
                                    // the five closest to the target. Without this step, nextTrain
                                    // would run backwards and allTrains would lose its order.
                                    reversed()
                                }.take(5)
                        }
                        // The base train uses the given id and date, not the date of the matching
                        // timetable operation.
                        TargetTrains(
                            baseTrain = TrainSource(
                                id = targetTrainId,
                                date = targetDate
                            ),
                            previousTrain = previousList,
                            nextTrain = nextList,
                        )
                    }
        }
    }

    data class FromRouteDetail(
        override val targetNode: RouteNode,
        override val targetTrains: TargetTrains,
        override val toNode: RouteNode,
        override val enableBusLocation: Boolean,
    ) : SydeLiaListInputArg, Parcelable, HasToNode {
        /**
         * Opening from a route detail always starts on the base train.
         */
        override val defaultTargetTrain: TargetTrains.TrainSource
            get() = targetTrains.baseTrain

        override val withBottomNavigation: Boolean
            get() = false

        override val navigationType: NavigationType
            get() = NavigationType.MODAL

        override val hasTrainCarsCongestionLine: Boolean
            get() = false

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order is targetNode, trains, toNode, then enableBusLocation as 1 or 0. The creator
         * reads non-zero as true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(targetNode, flags)
            targetTrains.writeToParcel(dest, flags)
            dest.writeParcelable(toNode, flags)
            dest.writeInt(if (enableBusLocation) 1 else 0)
        }

        private class FromRouteDetailCreator : Parcelable.Creator<FromRouteDetail> {
            /**
             * Both nodes are read with this class's loader and !!, so a missing node in the parcel
             * throws.
             */
            override fun createFromParcel(
                parcel: Parcel
            ): FromRouteDetail = FromRouteDetail(
                targetNode = parcel.readParcelable(
                    FromRouteDetail::class.java.classLoader
                )!!,
                targetTrains = TargetTrains.CREATOR.createFromParcel(parcel),
                toNode = parcel.readParcelable(
                    FromRouteDetail::class.java.classLoader
                )!!,
                enableBusLocation = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<FromRouteDetail?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromRouteDetail> = FromRouteDetailCreator()
        }
    }

    data class FromDiagramDetail(
        override val targetNode: RouteNode,
        override val targetTrains: TargetTrains,
        override val hasTrainCarsCongestionLine: Boolean,
        override val withBottomNavigation: Boolean,
        override val enableBusLocation: Boolean,
    ) : SydeLiaListInputArg, Parcelable {
        override val defaultTargetTrain: TargetTrains.TrainSource
            get() = targetTrains.baseTrain
        override val navigationType: NavigationType
            get() = NavigationType.NORMAL
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The three flags are written as 1 or 0 in the order congestion line, bottom navigation,
         * bus location. Swapping them here or in the creator would silently exchange their values.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(targetNode, flags)
            targetTrains.writeToParcel(dest, flags)
            dest.writeInt(if (hasTrainCarsCongestionLine) 1 else 0)
            dest.writeInt(if (withBottomNavigation) 1 else 0)
            dest.writeInt(if (this.enableBusLocation) 1 else 0)
        }

        private class FromDiagramDetailCreator : Parcelable.Creator<FromDiagramDetail> {
            override fun createFromParcel(
                parcel: Parcel
            ): FromDiagramDetail = FromDiagramDetail(
                targetNode = parcel.readParcelable(
                    FromDiagramDetail::class.java.classLoader
                )!!,
                targetTrains = TargetTrains.CREATOR.createFromParcel(parcel),
                hasTrainCarsCongestionLine = parcel.readInt() != 0,
                withBottomNavigation = parcel.readInt() != 0,
                enableBusLocation = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<FromDiagramDetail?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromDiagramDetail> = FromDiagramDetailCreator()
        }
    }
}
