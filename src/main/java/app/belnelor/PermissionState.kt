package app.belnelor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A screen's result telling the receiving screen that a permission setting may have changed. */
@Parcelize
object PermissionState : Parcelable
