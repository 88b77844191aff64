/*
 * Gives access to a pair of BillingUseCase values, named first and second.
 */
package app.billing3;

public interface FlowPair {
    BillingUseCase first();

    BillingUseCase second();
}
