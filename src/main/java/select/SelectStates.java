package select;

import cd.i0_2;

/**
 * Internal state holders used by select clauses.
 */
public final class SelectStates {
    /**
     * Five constants created once when the class loads, each with a distinct name string.
     */
    public static final i0_2 REG_STATE = new i0_2("STATE_REG", 2);
    public static final i0_2 COMPLETED_STATE = new i0_2("STATE_COMPLETED", 2);
    public static final i0_2 CANCELLED_STATE = new i0_2("STATE_CANCELLED", 2);
    public static final i0_2 NO_RESULT_VALUE = new i0_2("NO_RESULT", 2);
    public static final i0_2 clauseZeroParam = new i0_2("PARAM_CLAUSE_0", 2);
}
