/*
 * Contract for a host that exposes a single OtherAppDataUseCase panel.
 */
package app.usecase.appinfo;

public interface PanelHost {

    OtherAppDataUseCase getPanel();
}
