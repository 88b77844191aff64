/*
 * Listener for MapManagerContext that only keeps the context it was built with; the interface it
 * implements declares no methods.
 */
package app.map;

public final class ManagerListenerImpl implements MapManagerContext.ManagerListener
{
    public final MapManagerContext managerContext;
    
    public ManagerListenerImpl(final MapManagerContext managerContext)
    {
    this.managerContext = managerContext;
    }
}
