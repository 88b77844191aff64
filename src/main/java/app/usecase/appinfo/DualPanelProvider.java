/*
 * Contract for a source that supplies two AppDataUseCase panels, a primary and a secondary.
 */
package app.usecase.appinfo;

public interface DualPanelProvider {

    AppDataUseCase getPrimaryPanel();

    AppDataUseCase getSecondaryPanel();
}
