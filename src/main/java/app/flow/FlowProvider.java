package app.flow;

import app.startup.flow.StateFlowMapper;

import ke.S_2;
import ke.T_2;

public interface FlowProvider {

    S_2 primaryFlow();
    T_2 secondaryFlow();

    /**
     * Unlike the other accessors, this one returns the concrete TransformingFlow.
     */
    TransformingFlow combinedFlow();

    StateFlowMapper locationSource();

    S_2 tertiaryFlow();
    S_2 quaternaryFlow();

}
