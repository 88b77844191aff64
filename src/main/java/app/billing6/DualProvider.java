package app.billing6;

/**
 * Supplies two BillingRepositoryImpl instances, one primary and one secondary.
 */
public interface DualProvider {

    BillingRepositoryImpl primary();

    BillingRepositoryImpl secondary();
}
