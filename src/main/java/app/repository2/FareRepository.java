package app.repository2;

import app.usecase2.CreateConditionContinuation;

/**
 * Every call is driven by a CreateConditionContinuation. Each returns its result or
 * COROUTINE_SUSPENDED, so callers must check for the suspension marker.
 */
public interface FareRepository {
    Object loadFareTable(CreateConditionContinuation createConditionContinuation);
    Object loadFareRule(CreateConditionContinuation createConditionContinuation);
    Object loadFareZone(CreateConditionContinuation createConditionContinuation);
    Object loadFareCache(CreateConditionContinuation createConditionContinuation);
    Object loadFareIndex(CreateConditionContinuation createConditionContinuation);

    Object saveFareTable(CreateConditionContinuation createConditionContinuation);
    Object saveFareRule(CreateConditionContinuation createConditionContinuation);
    Object saveFareZone(CreateConditionContinuation createConditionContinuation);
    Object saveFareCache(CreateConditionContinuation createConditionContinuation);
    Object saveFareIndex(CreateConditionContinuation createConditionContinuation);

    Object deleteFareTable(CreateConditionContinuation createConditionContinuation);
    Object deleteFareRule(CreateConditionContinuation createConditionContinuation);
    Object deleteFareZone(CreateConditionContinuation createConditionContinuation);
    Object deleteFareCache(CreateConditionContinuation createConditionContinuation);
}
