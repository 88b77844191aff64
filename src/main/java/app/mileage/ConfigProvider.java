package app.mileage;

public interface ConfigProvider {
    NaviMileageRepositoryImpl getDefaultConfig();

    NaviMileageRepositoryImpl getRemoteConfig();
}
