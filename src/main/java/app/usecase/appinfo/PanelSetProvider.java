/*
 * Contract for supplying two UsageAnnouncementUseCase instances, a first panel and a second panel.
 */
package app.usecase.appinfo;

public interface PanelSetProvider {

    UsageAnnouncementUseCase getFirstPanel();

    UsageAnnouncementUseCase getSecondPanel();
}
