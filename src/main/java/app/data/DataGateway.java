package app.data;

import mileage.MonthlyStepCounts;

/**
 * Continuation-style methods: the Object result may be a suspension marker rather than the value.
 */
public interface DataGateway {
    Object loadItems(MonthlyStepCounts monthlyStepCounts, MonthlyStepCounts monthlyStepCounts2, LoadItemsContinuation continuation);

    Object saveItems(MonthlyStepCounts monthlyStepCounts, MonthlyStepCounts monthlyStepCounts2, boolean z, SaveItemsContinuation continuation);
}
