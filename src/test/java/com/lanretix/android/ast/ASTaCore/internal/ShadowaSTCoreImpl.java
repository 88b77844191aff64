package com.lanretix.android.ast.ASTaCore.internal;

import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the initialization state of the carrier-ID login core (native aSTCore_acorelib),
 * which is not rebuilt. Robolectric's default natives would report the core as never initialized,
 * so every core call would be refused as out of order: the stand-in remembers the parent package
 * given to initWithParent (the login information stays empty: nobody is logged in) until clear.
 */
@Implements(aSTCoreImpl.class)
public class ShadowaSTCoreImpl {
    private String parentPackage;

    @Implementation
    protected void initWithParentNative(String packagename, aSTLoginInfo login) {
        parentPackage = packagename;
    }

    @Implementation
    protected boolean isInitNative() {
        return parentPackage != null;
    }

    /**
     * The app is the parent when the core was initialized with its own package.
     */
    @Implementation
    protected boolean isParentNative() {
        return parentPackage != null && parentPackage.equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Implementation
    protected void clearNative() {
        parentPackage = null;
    }
}
