package com.lanretix.android.ast.ASTaCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the CP-ID table of the carrier-ID login core (native libraries aSTCore_acorelib,
 * acorelibKSL1/2), which is not rebuilt. Everything else of the core runs on Robolectric's
 * handling of natives in instrumented packages (robolectric.properties: loadLibrary does nothing,
 * native methods answer defaults). The CP-ID list needs more than a default (null breaks
 * getCPIDList): the stand-in holds the CP ids registered through aSTCore.setCPID, none at start.
 * The build information strings (null would break their callers) name a release build of this
 * library version on no particular architecture.
 */
@Implements(aSTLibrary.class)
public class ShadowaSTLibrary {
    private static final Map<String, String> cpIds = new LinkedHashMap<String, String>();

    @Implementation
    protected boolean setCPIDNative(String cpID, String cpKey) {
        synchronized (cpIds) {
            cpIds.put(cpID, cpKey);
        }
        return true;
    }

    @Implementation
    protected String getCPKeyNative(String cpID) {
        synchronized (cpIds) {
            return cpIds.get(cpID);
        }
    }

    @Implementation
    protected String getBuildModeNative() {
        return "release";
    }

    @Implementation
    protected String getLibraryInfoNative() {
        return aSTLibrary.LIB_INFO;
    }

    @Implementation
    protected String getBindInfoNative() {
        return "";
    }

    @Implementation
    protected String getArchitecturesNative() {
        return "";
    }

    @Implementation
    protected String getCurrentArchitectureNative() {
        return "";
    }

    /**
     * The registered ids, each followed by a tab (the format aSTLibrary.getCPIDList splits).
     */
    @Implementation
    protected String getCPIDListNative() {
        StringBuilder list = new StringBuilder();
        synchronized (cpIds) {
            for (String id : cpIds.keySet()) {
                list.append(id).append('\t');
            }
        }
        return list.toString();
    }
}
