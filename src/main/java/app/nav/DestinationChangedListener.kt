/*
 * Adapts a NavController destination listener to the activity callback, passing only the new
 * destination and dropping the controller and arguments.
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.evdenia.migration.MainActivityCallback

internal class DestinationChangedListener(
    private val onDestinationChange: MainActivityCallback
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        onDestinationChange(destination)
    }
}
