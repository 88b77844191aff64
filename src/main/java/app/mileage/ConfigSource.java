/*
 * Declares primary and secondary getters, each returning a StepCountRepository.
 */
package app.mileage;

public interface ConfigSource {
    StepCountRepository getPrimary();

    StepCountRepository getSecondary();
}
