/*
 * Holds per-environment URL tables keyed by "release", "test_k1" and "test_k3". A lookup with any
 * other key gets null from the HashMap.
 */
package com.lanretix.android.lola.client.oidc;

import java.util.HashMap;

/**
 * OIDC関連で使用するURLの定数
 *
 */
public final class OidcEnvironmentUrls {

    /**
     * Authorization entry URLs; the test_k3 entry differs from test_k1 in its path, not its host.
     */
    public static final HashMap<String, String> authUrls;
    static {
        authUrls = new HashMap<>();
        //本番URL
        authUrls.put("release", "https://auth.example/net/id/hny_oidc_rt_net/cca?ID=OIDCAcpt");
        //本番前URL(k1)
        authUrls.put("test_k1", "https://test.auth.example/net/id/hny_oidc_rt_net/cca?ID=OIDCAcpt");
        //本番前URL(k3)
        authUrls.put("test_k3", "https://test.auth.example/net/id/k3_hny_oidc_rt_net/cca?ID=OIDCAcpt");
    }

    /**
     * URLs of the latest-version JSON file.
     */
    public static final HashMap<String, String> latestVersionUrls;
    static {
        latestVersionUrls = new HashMap<>();
        //本番URL
        latestVersionUrls.put("release", "https://assets.example/res/LOLa/resources/Android/latest_version.json");
        //本番前URL(k1) (k3でも同じ)
        latestVersionUrls.put("test_k1", "https://test.assets.example/res/LOLa/resources/Android/latest_version.json");
        // Both test keys map to the same address.
        latestVersionUrls.put("test_k3", "https://test.assets.example/res/LOLa/resources/Android/latest_version.json");
    }
}
