/*
 * Supplies two ValdeVanUseCase values through its two getters.
 */
package app.usecase2;

public interface EventFlowPair
{
    ValdeVanUseCase getEventFlow();

    ValdeVanUseCase getEventStatusFlow();
}
