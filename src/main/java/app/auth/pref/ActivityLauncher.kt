/*
 * Maps each AppWidgetKey to its theme string and starts activities, falling back to a short toast
 * when nothing resolves the intent.
 */
package app.auth.pref

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.dranotro.AppWidgetKey
import com.lanretix.naviwalkplus.R

/**
 * No else branch: a new AppWidgetKey entry won't compile until mapped here.
 */
fun AppWidgetKey.themeKey(): String = when (this) {
    AppWidgetKey.WHITE_1 -> "white_1"
    AppWidgetKey.WHITE_2 -> "white_2"
    AppWidgetKey.BLACK_1 -> "black_1"
    AppWidgetKey.BLACK_2 -> "black_2"
}

/** Starts [intent], showing a toast instead when no activity can handle it. */
fun Context.startActivityIfResolved(intent: Intent) = try {
    startActivity(intent)
} catch (e: ActivityNotFoundException) {
    Toast.makeText(this, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show()
}
