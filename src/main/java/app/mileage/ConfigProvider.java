/*
 * Declares two getters, default and remote, each returning a NaviMileageRepository.
 */
package app.mileage;

public interface ConfigProvider {
    NaviMileageRepository getDefaultConfig();

    NaviMileageRepository getRemoteConfig();
}
