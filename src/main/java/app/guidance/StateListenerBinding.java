/*
 * Event source observer that pairs a navigation service controller with the state listener
 * callback given for it.
 */
package app.guidance;

import event.EventSource;

public final class StateListenerBinding implements EventSource.Observer {
	public final NavigationServiceController library;
	public final NavigationServiceController.Callback listener;

	public StateListenerBinding(NavigationServiceController library,
		LibraStateListener listener) {
		this.library = library;
		this.listener = listener;
	}
}
