/*
 * Positioning session marker that keeps a reference to its owning service.
 */
package app.guidance;

public final class LibraServiceBinding implements LocationSessionBase.SessionMarker {

	public final LibraServiceBase service;

	public LibraServiceBinding(LibraServiceBase service) {
		this.service = service;
	}
}
