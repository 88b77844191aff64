package app.diagram3;

/**
 * Returns two TransportLineUseCase values through first() and second().
 */
public interface JobPair {
    TransportLineUseCase first();

    TransportLineUseCase second();
}
