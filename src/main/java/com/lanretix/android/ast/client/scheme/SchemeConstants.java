/*
 * Holds the query keys, host names and scheme names for the control-auoneidsetting scheme. It also
 * holds a map from host to the query keys that SchemeUtil.isMandatoryParametersSet requires.
 */
package com.lanretix.android.ast.client.scheme;

import java.util.HashMap;
import java.util.Map;

class SchemeConstants {

    /**
     * Hosts set and set.au require sk, ts and ot; set.update requires sk, ts and ut.
     * application.start has no entry, so the check passes for it without looking at any keys.
     */
    static final Map<String, String[]> MANDATORY_PARAMETERS_CONTROL_AUONEIDSETTING = new HashMap<>();
    static {
        final String[] SET_AU_MANDATORY_PARAMETERS = {Parameter.SK, Parameter.TS, Parameter.OT};
        final String[] SET_MANDATORY_PARAMETERS = {Parameter.SK, Parameter.TS, Parameter.OT};
        final String[] SET_UPDATE_MANDATORY_PARAMETERS = {Parameter.SK, Parameter.TS, Parameter.UT};

        MANDATORY_PARAMETERS_CONTROL_AUONEIDSETTING.put(HostUri.SET_AU, SET_AU_MANDATORY_PARAMETERS);
        MANDATORY_PARAMETERS_CONTROL_AUONEIDSETTING.put(HostUri.SET, SET_MANDATORY_PARAMETERS);
        MANDATORY_PARAMETERS_CONTROL_AUONEIDSETTING.put(HostUri.SET_UPDATE, SET_UPDATE_MANDATORY_PARAMETERS);
    }

    private SchemeConstants() {}

    public static final class Parameter {
        static final String VIA = "via";
        static final String SK = "sk";
        static final String TS = "ts";
        static final String OT = "ot";
        static final String UT = "ut";
        static final String IDT = "idt";
        static final String DONE = "done";
    }

    public static final class ViaType {
        static final String AUID_SETTING = "";
        static final String PASSWORD_CHANGE = "reminder";
    }

    /**
     * Host part of the scheme URI, used as the key of the mandatory-parameter map.
     */
    public static final class HostUri {
        static final String APP_START = "application.start";
        static final String SET = "set";
        static final String SET_AU = "set.au";
        static final String SET_UPDATE = "set.update";
    }

    /**
     * Both spellings are accepted by SchemeUtil.isSchemeValid, which matches them
     * case-sensitively.
     */
    public static final class SchemeUri {
        static final String CONTROL_AUONEIDSETTING_SMALL = "control-auoneidsetting";
        static final String CONTROL_AUONEIDSETTING_CAPITAL = "Control-auoneidSetting";
    }
}
