package app.poi.usecase;

/**
 * Exposes two AutoCompleteUseCase values, primary and secondary, with no rule linking them.
 */
public interface CoursePair {
    AutoCompleteUseCase primary();

    AutoCompleteUseCase secondary();
}
