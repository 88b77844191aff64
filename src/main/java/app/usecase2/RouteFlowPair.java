/*
 * Supplies two CommuterPassUseCase values through its two getters.
 */
package app.usecase2;

public interface RouteFlowPair
{
    CommuterPassUseCase getRouteFlow();

    CommuterPassUseCase getRouteStatusFlow();
}
