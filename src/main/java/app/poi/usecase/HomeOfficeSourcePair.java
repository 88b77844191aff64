package app.poi.usecase;

/**
 * Exposes two HomeOfficeUseCase values, primary and secondary, with no rule linking them.
 */
public interface HomeOfficeSourcePair {
    HomeOfficeUseCase primary();

    HomeOfficeUseCase secondary();
}
