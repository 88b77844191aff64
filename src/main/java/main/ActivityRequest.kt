package main

/**
 * The request codes MainActivity starts other activities for a result with.
 */
enum class ActivityRequest(val requestCode: Int) {
    /** The Google Fit permission request (GoogleSignIn.requestPermissions). */
    GoogleFit(1),
}
