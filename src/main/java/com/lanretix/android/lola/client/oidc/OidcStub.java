/*
 * Empty final class with no members or behavior.
 */
package com.lanretix.android.lola.client.oidc;

public final class OidcStub {
}
