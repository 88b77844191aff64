package startup

import android.app.Application

/**
 * Something the application sets up once, in its onCreate, before anything else uses it.
 */
interface Initializer {
    fun initialize(application: Application)
}
