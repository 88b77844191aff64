/*
 * Defines two parcelable argument shapes for a route search condition screen under one sealed
 * type, so receiving code can branch on which variant arrived. NoNavInputArg holds only the search
 * settings, all with defaults. NeedNavInputArg also carries the id of the destination whose back
 * stack entry receives the result, and it has no defaults. Each variant parcels itself by hand and
 * reads back through its own creator. The layouts differ only by NeedNavInputArg's leading id int,
 * so the two creators are not interchangeable.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import app.route.selection.RouteAnchor
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class RouteSearchConditionInputArg : Parcelable {
    /**
     * These four properties are declared on the sealed type so code holding either variant can
     * read them without a cast.
     */
    abstract val isReSearch: Boolean
    abstract val initialRouteSearchCondition: RouteSearchCondition?
    abstract val withBottomNavigation: Boolean
    abstract val anchorSectionType: RouteAnchor?

    /**
     * @param isReSearch 再検索フラグ
     * @param initialRouteSearchCondition 初期検索条件
     * @param withBottomNavigation ボトムナビゲーション有無
     * @param anchorSectionType フォーカスするタブ種別
     */
    data class NoNavInputArg(
        override val isReSearch: Boolean = false,
        override val initialRouteSearchCondition: RouteSearchCondition? = null,
        override val withBottomNavigation: Boolean = false,
        override val anchorSectionType: RouteAnchor? = null,
    ) : RouteSearchConditionInputArg(), Parcelable {
        // @JvmField makes CREATOR a static field of NoNavInputArg, where Android's Parcelable
        // lookup expects to find it.
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NoNavInputArg> =
                NoNavInputArgCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "NoNavResult(isReSearch=" + isReSearch + ", initialRouteSearchCondition=" + initialRouteSearchCondition +
                ", withBottomNavigation=" + withBottomNavigation + ", anchorSectionType=" + anchorSectionType + ")"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isReSearch) 1 else 0)
            // The condition is nullable, and writeParcelable accepts null; the creator reads it
            // back without a !! assertion, so null survives the round trip.
            dest.writeParcelable(initialRouteSearchCondition, flags)
            dest.writeInt(if (withBottomNavigation) 1 else 0)
            // The anchor is written as a 1/0 presence flag followed by its enum constant name.
            // Renaming a RouteAnchor constant makes valueOf throw IllegalArgumentException when
            // reading a parcel written under the old name.
            anchorSectionType?.let {
                dest.writeInt(1)
                dest.writeString(it.name)
            } ?: run {
                dest.writeInt(0)
            }
        }

        class NoNavInputArgCreator : Parcelable.Creator<NoNavInputArg> {
            override fun createFromParcel(parcel: Parcel): NoNavInputArg {
                // Reads in the same order writeToParcel wrote. The anchor name is read only when
                // its flag is nonzero, which keeps the flag and the string aligned.
                return NoNavInputArg(
                    isReSearch = parcel.readInt() != 0,
                    initialRouteSearchCondition = parcel.readParcelable(NoNavInputArg::class.java.classLoader),
                    withBottomNavigation = parcel.readInt() != 0,
                    anchorSectionType = parcel.readInt().takeIf { it != 0 }?.let { RouteAnchor.valueOf(parcel.readString()!!) },
                )
            }

            override fun newArray(size: Int): Array<NoNavInputArg?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * @param receiverDestinationId 結果を受け取るnavBackStackEntryのdestinationId
     * @param isReSearch 再検索フラグ
     * @param initialRouteSearchCondition 初期検索条件
     * @param withBottomNavigation ボトムナビゲーション有無
     * @param anchorSectionType フォーカスするタブ種別
     */
    data class NeedNavInputArg(
        @IdRes val receiverDestinationId: Int,
        override val isReSearch: Boolean,
        override val initialRouteSearchCondition: RouteSearchCondition?,
        override val withBottomNavigation: Boolean,
        override val anchorSectionType: RouteAnchor?,
    ) : RouteSearchConditionInputArg(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "NeedNavResult(receiverDestinationId=" + receiverDestinationId + ", isReSearch=" + isReSearch +
                ", initialRouteSearchCondition=" + initialRouteSearchCondition + ", withBottomNavigation=" +
                withBottomNavigation + ", anchorSectionType=" + anchorSectionType + ")"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The destination id is written ahead of the fields shared with NoNavInputArg, and the
            // creator reads it first as well.
            dest.writeInt(receiverDestinationId)
            dest.writeInt(if (isReSearch) 1 else 0)
            dest.writeParcelable(initialRouteSearchCondition, flags)
            dest.writeInt(if (withBottomNavigation) 1 else 0)
            // Uses the same flag-then-name encoding for the anchor as NoNavInputArg, with the same
            // dependence on stable RouteAnchor constant names.
            anchorSectionType?.let {
                dest.writeInt(1)
                dest.writeString(it.name)
            } ?: run {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NeedNavInputArg> =
                NeedNavInputArgCreator()
        }

        class NeedNavInputArgCreator :
            Parcelable.Creator<NeedNavInputArg> {
            /**
             * Every constructor argument is filled from the parcel, starting with the destination
             * id. The nullable condition and the flagged anchor may come back as null.
             */
            override fun createFromParcel(parcel: Parcel): NeedNavInputArg {
                return NeedNavInputArg(
                    receiverDestinationId = parcel.readInt(),
                    isReSearch = parcel.readInt() != 0,
                    initialRouteSearchCondition = parcel.readParcelable(
                        NeedNavInputArg::class.java.classLoader,
                    ),
                    withBottomNavigation = parcel.readInt() != 0,
                    anchorSectionType = parcel.readInt().takeIf { it != 0 }?.let { RouteAnchor.valueOf(parcel.readString()!!) },
                )
            }

            override fun newArray(size: Int): Array<NeedNavInputArg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
