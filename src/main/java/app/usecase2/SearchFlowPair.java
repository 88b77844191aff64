/*
 * Supplies two RouteSearchUseCase values through its two getters.
 */
package app.usecase2;

public interface SearchFlowPair
{
    RouteSearchUseCase getConditionFlow();

    RouteSearchUseCase getDisplayFlow();
}
