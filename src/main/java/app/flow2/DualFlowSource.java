/*
 * Supplies two NaviMileageUseCase instances through firstFlow and secondFlow.
 */
package app.flow2;

public interface DualFlowSource {
    NaviMileageUseCase firstFlow();
    NaviMileageUseCase secondFlow();
}
