package app.diagram3;

public interface DiagramPair {
    /**
     * A pair of SydeLiaUseCase values, read through first() and second().
     */
    SydeLiaUseCase first();

    SydeLiaUseCase second();
}
