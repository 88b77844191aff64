/*
 * Gives access to two NavigationUseCase objects, one for play and one for stop.
 */
package app.flow3;

public interface FlowProvider {
    NavigationUseCase getPlayFlow();

    NavigationUseCase getStopFlow();
}
