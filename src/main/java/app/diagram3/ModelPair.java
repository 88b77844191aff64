package app.diagram3;

public interface ModelPair {
    /**
     * A pair of MyStationUseCase values, read through first() and second().
     */
    MyStationUseCase first();

    MyStationUseCase second();
}
