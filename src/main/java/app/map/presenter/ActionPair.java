/*
 * Gives two MapSettingUseCase values through getFirst and getSecond.
 */
package app.map.presenter;

public interface ActionPair {
    MapSettingUseCase getFirst();

    MapSettingUseCase getSecond();
}
