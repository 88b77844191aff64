package app.diagram3;

/**
 * Returns two LineOperationUseCase values through first() and second().
 */
public interface ItemPair {
    LineOperationUseCase first();

    LineOperationUseCase second();
}
