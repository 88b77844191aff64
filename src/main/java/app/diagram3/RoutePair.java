package app.diagram3;

public interface RoutePair {
    /**
     * Returns two DiagramDetailUseCase values through first() and second().
     */
    DiagramDetailUseCase first();

    DiagramDetailUseCase second();
}
