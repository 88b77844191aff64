/*
 * Stores a parent package name and a role type in a private preference file through a single
 * shared instance. The role is saved as the enum's integer code and mapped back by getRoleType.
 * Both getters fall back to defaults when nothing has been saved: an empty string for the package
 * and INIT for the role. Setters are synchronized and commit with apply.
 */
package com.lanretix.android.ast.client.loginstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * app's parent or child status
 */
public final class ParentStatus {

    private ParentStatus() {
    }

    public static ParentStatus getInstance() {
        return ownInstance;
    }

    private static final ParentStatus ownInstance = new ParentStatus();

    private static final String PREFERENCE_NAME = "com.lanretix.android.ast.parent_status";

    private static final String KEY_PARENT_PACKAGE = "parent_package";
    private static final String KEY_ROLE_TYPE = "role_type";

    /**
     * The integer code of each constant is what gets stored, so the codes must stay unique and
     * unchanged for saved roles to read back correctly.
     */
    public enum RoleType {
        INIT(0), PARENT(1), PARENT_SELF(2), CHILD(3), ALML(4), PARENT_IN_ALML(5), CHILD_IN_ALML(6);

        private final int type;

        RoleType(int type) {
            this.type = type;
        }

        public int getInt() {
            return type;
        }
    }

    public synchronized void setParent(Context context, String parentPackage) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(KEY_PARENT_PACKAGE, parentPackage);
        editor.apply();
    }

    public synchronized void setRoleType(Context context, RoleType type) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt(KEY_ROLE_TYPE, type.getInt());
        editor.apply();
    }

    public String getParent(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no parent has been saved; auIdAliasName passes this value
        // to aSTCore during its alias migration.
        return preferences.getString(KEY_PARENT_PACKAGE, "");
    }

    public RoleType getRoleType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // With no stored role the default is INIT's code 0, so the switch returns INIT.
        int type = preferences.getInt(KEY_ROLE_TYPE, RoleType.INIT.getInt());
        switch (type) {
            case 0:
                return RoleType.INIT;
            case 1:
                return RoleType.PARENT;
            case 2:
                return RoleType.PARENT_SELF;
            case 3:
                return RoleType.CHILD;
            case 4:
                return RoleType.ALML;
            case 5:
                return RoleType.PARENT_IN_ALML;
            // Any code not matched above reads back as CHILD_IN_ALML: 6 itself, but also unknown
            // values such as 7 or -1.
            default:
                return RoleType.CHILD_IN_ALML;
        }
    }
}
