package app.poi.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.auth.pref.startActivityIfResolved

/**
 * Opens a coupon link of the POI detail outside the app.
 */
fun Context.onLinkClick(uri: Uri) {
    startActivityIfResolved(Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the hotel reservation page of the POI detail outside the app.
 */
fun Context.onHotelReservationClick(uri: Uri) {
    onLinkClick(uri)
}
