/*
 * Supplies two RouteSearchExecutor values through its two getters.
 */
package app.usecase2;

public interface UseCaseFlowPair
{
    RouteSearchExecutor getUseCaseFlow();

    RouteSearchExecutor getUseCaseStatusFlow();
}
