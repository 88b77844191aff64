/*
 * Shared marker constants for the states of select clauses and for an empty result. Each Symbol is
 * a distinct object, so the constants are compared by identity.
 */
package select;

import kotlinx.coroutines.internal.Symbol;

/**
 * Internal state holders used by select clauses.
 */
public final class SelectStates {
    public static final Symbol REG_STATE = new Symbol("STATE_REG");
    public static final Symbol COMPLETED_STATE = new Symbol("STATE_COMPLETED");
    public static final Symbol CANCELLED_STATE = new Symbol("STATE_CANCELLED");
    public static final Symbol NO_RESULT_VALUE = new Symbol("NO_RESULT");
    public static final Symbol clauseZeroParam = new Symbol("PARAM_CLAUSE_0");
}
