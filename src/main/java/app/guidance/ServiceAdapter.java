/*
 * Implements the controller listener by holding the LibraServiceBase it is built with.
 */
package app.guidance;

public final class ServiceAdapter implements NaviGuidanceController.Listener {
    public final LibraServiceBase service;

    public ServiceAdapter(LibraServiceBase t) {
        service = t;
    }
}
