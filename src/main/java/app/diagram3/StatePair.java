package app.diagram3;

public interface StatePair {
    /**
     * Returns two AroundOperationUseCase values through first() and second().
     */
    AroundOperationUseCase first();

    AroundOperationUseCase second();
}
