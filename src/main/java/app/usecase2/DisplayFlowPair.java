/*
 * Supplies two RouteShareUseCase values through its two getters.
 */
package app.usecase2;

public interface DisplayFlowPair
{
    RouteShareUseCase getFirstFlag();

    RouteShareUseCase getSecondFlag();
}
