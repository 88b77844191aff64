package app.diagram3;

public interface ScreenPair {
    /**
     * A pair of NorvoRioUseCase values, read through first() and second().
     */
    NorvoRioUseCase first();

    NorvoRioUseCase second();
}
