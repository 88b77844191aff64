/*
 * Describes a POI category by an optional code, name, ruby and level, and can be serialized with
 * kotlinx or passed through an Android Parcel. writeToParcel writes the three strings, then a
 * presence flag and the level. The Parcel constructor reads them in that same order, so the two
 * must change together.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Category(
    val code: String? = null,
    val name: String? = null,
    val ruby: String? = null,
    val level: CategoryLevel? = null,
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else parcelableCreator<CategoryLevel>().createFromParcel(source),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(ruby)

        // Writes 1 and then the level's fields when a level is present, or only 0 otherwise,
        // matching the flag that the Parcel constructor checks.
        level?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category {
                return Category(source)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
