package app.ui.callbacks2;

/**
 * Hilt entry point for StepCountMileageTopFragment. It declares no injection method: nothing is
 * injected into that fragment.
 */
public interface StepCountMileageTopFragment_GeneratedInjector {
}
