/*
 * SimulationListener that only holds the LibraServiceBase it was built with and declares no
 * methods of its own.
 */
package app.guidance;

public final class ServiceStateAdapter implements PositioningSimulatorBase.SimulationListener
{
    public final LibraServiceBase dispatcher;
    
    public ServiceStateAdapter(final LibraServiceBase dispatcher) {
        this.dispatcher = dispatcher;
    }
}
