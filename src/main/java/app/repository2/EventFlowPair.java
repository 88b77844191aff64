package app.repository2;

/**
 * Supplies two ValdeVanRepository instances, taken as first and second.
 */
public interface EventFlowPair {
    ValdeVanRepository firstFlow();
    ValdeVanRepository secondFlow();
}
