package app.belnelor

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** A screen's result that asks the receiving screen to show the message [resId]. */
@Parcelize
data class FragmentParams(@JvmField @StringRes val resId: Int) : Parcelable
