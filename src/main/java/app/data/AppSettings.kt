package app.data

import android.content.Context
import com.chibatching.kotpref.Kotpref

/**
 * The app's stored settings (its Kotpref preference models) read and write through the
 * application context; building this, when the application is injected, sets that up before any
 * of them is used.
 */
class AppSettings(context: Context) {
    init {
        Kotpref.init(context)
    }
}
