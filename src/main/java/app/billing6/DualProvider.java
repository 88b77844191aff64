package app.billing6;

/**
 * Supplies two BillingRepositoryImpl instances, one primary and one secondary.
 */
public interface DualProvider {

    BillingRepositoryImpl primary();

    BillingRepositoryImpl secondary();

    /** The repository that connects, purchases, restores and verifies. */
    default BillingRepositoryImpl client() {
        return primary();
    }

    /** The repository whose result flows are observed. */
    default BillingRepositoryImpl store() {
        return secondary();
    }
}
