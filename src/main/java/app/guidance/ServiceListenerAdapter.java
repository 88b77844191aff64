/*
 * GuidanceListener that only keeps the LibraServiceBase it was built with and declares no methods
 * of its own.
 */
package app.guidance;

public final class ServiceListenerAdapter implements GuidanceRouteController.GuidanceListener
{
    public final LibraServiceBase dispatcher;
    
    public ServiceListenerAdapter(final LibraServiceBase dispatcher) {
        this.dispatcher = dispatcher;
    }
}
