package app.poi.usecase;

/**
 * Exposes two AddressSearchUseCase values, primary and secondary, with no rule linking them.
 */
public interface StatusPair {
    AddressSearchUseCase primary();

    AddressSearchUseCase secondary();
}
