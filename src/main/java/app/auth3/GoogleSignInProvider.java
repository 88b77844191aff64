/*
 * Stateless SignInProvider used through its single INSTANCE.
 */
package app.auth3;

public final class GoogleSignInProvider implements SignInProvider {
    public static final GoogleSignInProvider INSTANCE = new GoogleSignInProvider();
}
