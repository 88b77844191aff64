/*
 * Describes a color either as a literal color int or as a color resource id, and defers turning it
 * into a color int until resolve is given a Context. This lets the value be stored and passed
 * through a Parcel without holding a Context. Each subclass writes exactly one int, and its
 * CREATOR reads that int back. The reader must therefore use the CREATOR of the same subclass that
 * wrote it.
 */
package app.style

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 色设定值来源
 */
sealed class ColorValue : Parcelable {
    /**
     * 直接颜色
     */
    data class IntColor(
        @param:ColorInt val color: Int
    ) : ColorValue() {
        /**
         * The stored value is already a color int, so the Context is ignored.
         */
        override fun resolve(context: Context): Int = color

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(color)
        }

        companion object CREATOR : Parcelable.Creator<IntColor> {
            override fun createFromParcel(parcel: Parcel): IntColor {
                return IntColor(parcel.readInt())
            }

            override fun newArray(size: Int): Array<IntColor?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 从资源文件获取颜色
     */
    data class ResourceColor(
        @param:ColorRes
        val colorRes: Int
    ) : ColorValue() {
        @ColorInt
        override fun resolve(context: Context): Int {
            // The lookup goes through ContextCompat.getColor, which throws
            // Resources.NotFoundException when colorRes is not a color resource.
            return ContextCompat.getColor(context, colorRes)
        }

        override fun describeContents(): Int = 0

        /**
         * Overrides the data-class default, so it prints as Resource(colorRes=…) and not under the
         * class name.
         */
        override fun toString(): String = "Resource(colorRes=$colorRes)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the resource id is parcelled, so the color is resolved again, against whatever
            // Context is used after unparcelling.
            dest.writeInt(colorRes)
        }

        companion object CREATOR : Parcelable.Creator<ResourceColor> {
            override fun createFromParcel(parcel: Parcel): ResourceColor {
                return ResourceColor(parcel.readInt())
            }

            override fun newArray(size: Int): Array<ResourceColor?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 颜色获取
     */
    @ColorInt
    abstract fun resolve(context: Context): Int
}
