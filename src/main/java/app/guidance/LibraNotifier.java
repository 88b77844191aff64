/*
 * Audio focus listener that keeps a reference to its owning service.
 */
package app.guidance;

public final class LibraNotifier implements AudioFocusController.Listener {

	public LibraNotifier(LibraServiceBase service) {
		this.service = service;
	}

	public final LibraServiceBase service;
}
