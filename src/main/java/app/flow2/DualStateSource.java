/*
 * Supplies two StepCountUseCase instances, a primary and a secondary one.
 */
package app.flow2;

public interface DualStateSource {
    StepCountUseCase primaryState();
    StepCountUseCase secondaryState();
}
