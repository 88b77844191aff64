package app.util

import android.content.ContentResolver
import android.net.Uri

/**
 * Whether this URI names a file in the app's assets: file:///android_asset/... .
 */
fun Uri.isAssetUri(): Boolean =
    scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"
