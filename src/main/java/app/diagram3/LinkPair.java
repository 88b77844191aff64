package app.diagram3;

/**
 * Returns two DiagramHistoryUseCase values through first() and second().
 */
public interface LinkPair {
    DiagramHistoryUseCase first();

    DiagramHistoryUseCase second();
}
