/*
 * Exposes several shared and state flows, a TransformingFlow and a StateFlowMapper, all supplied
 * by implementers.
 */
package app.flow;

import app.startup.flow.StateFlowMapper;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface FlowProvider {

    SharedFlow primaryFlow();
    StateFlow secondaryFlow();

    TransformingFlow combinedFlow();

    StateFlowMapper locationSource();

    SharedFlow tertiaryFlow();
    SharedFlow quaternaryFlow();

}
