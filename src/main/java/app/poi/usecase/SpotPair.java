package app.poi.usecase;

/**
 * Exposes two HomeOfficeEditUseCase values, primary and secondary, with no rule linking them.
 */
public interface SpotPair {
    HomeOfficeEditUseCase primary();

    HomeOfficeEditUseCase secondary();
}
