package com.lanretix.android.ast.ASTaCore.internal;

/**
 * Constants shared by the core's components.
 */
final class aSTConstants {
    /**
     * The SDK's activities that receive deep links (custom schemes). Their intent filters are
     * turned off when the core's data is deleted.
     */
    static final String[] DEEP_LINK_ACTIVITIES = {
            "com.lanretix.android.ast.client.scheme.EasyLoginSchemeActivity",
            "com.lanretix.android.ast.client.scheme.OidcSchemeActivity",
            "com.lanretix.android.ast.client.scheme.AuIdSettingAndPasswordChangeSchemeActivity",
    };

    private aSTConstants() {
    }
}
