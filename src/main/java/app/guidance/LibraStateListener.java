/*
 * Navigation service controller callback that keeps a reference to its owning service.
 */
package app.guidance;

public final class LibraStateListener implements NavigationServiceController.Callback {

	public final LibraServiceBase service;

	public LibraStateListener(LibraServiceBase service) {
		this.service = service;
	}
}
