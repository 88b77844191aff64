/*
 * Exposes System.currentTimeMillis as a static function reference for reading the current time.
 */
package app.util

class TimeSourceHolder {
    companion object {
        @JvmField
        val currentTimeMillisRef: () -> Long = System::currentTimeMillis
    }
}
