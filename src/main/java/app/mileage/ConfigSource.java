package app.mileage;

public interface ConfigSource {
    StepCountRepositoryImpl getPrimary();

    StepCountRepositoryImpl getSecondary();
}
